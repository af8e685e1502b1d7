/*
 * Gson fills the message screen's data into two lists of entries. Both entry types have the same
 * three string fields, but each is its own nested class so that each JSON array maps onto its own
 * type.
 */
package com.example.yanasar_androidx.http.response;

import java.util.List;

/**
 * Messages for one user (userMessage) and notices for everyone (globalMessage).
 */
public class XiaoXiBean {
    /**
     * Either list is null when its key is absent from the response, and empty when the server
     * sends an empty array.
     */
    private List<UserMessageBean> userMessage;
    private List<GlobalMessageBean> globalMessage;

    public List<UserMessageBean> getUserMessage() {
        return userMessage;
    }

    public List<GlobalMessageBean> getGlobalMessage() {
        return globalMessage;
    }

    /**
     * Same fields as GlobalMessageBean. Gson binds them by name, so changing a field name in one
     * class must match its JSON key.
     */
    public static class UserMessageBean {
        private String title;
        private String content;
        private String create_time;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }
    }

    public static class GlobalMessageBean {
        private String title;
        private String content;
        private String create_time;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
