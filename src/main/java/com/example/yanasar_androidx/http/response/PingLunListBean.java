/*
 * Gson fills this comment list into nested entries, where every field of an entry is a string and
 * is read through a getter. Gson binds fields by name, so renaming a field stops it from parsing.
 */
package com.example.yanasar_androidx.http.response;

import java.util.List;

/**
 * Comment list. create_time is display text, userpic an absolute URL, admin_content an optional
 * reply.
 */
public class PingLunListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String username;
        private String userpic;
        private String content;
        private String create_time;
        /**
         * Gson leaves this null when the key is absent, so check it before showing a reply.
         */
        private String admin_content;

        public String getUsername() {
            return username;
        }

        public String getUserpic() {
            return userpic;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getAdmin_content() {
            return admin_content;
        }
    }
}
