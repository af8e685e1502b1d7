package com.example.yanasar_androidx.http.response;

import java.util.List;

/**
 * Video list answered without the HttpData envelope: code 1 is success. ad holds the categories
 * of the list.
 */
public class VideoTabRespBean {
    private int code;
    private List<VideoBean> data;
    private List<AdBean> ad;

    public int getCode() {
        return code;
    }

    public List<VideoBean> getData() {
        return data;
    }

    public List<AdBean> getAd() {
        return ad;
    }

    /**
     * One category: id is sent back to load it, znName is the Chinese label and name the Uyghur one.
     */
    public static class AdBean {
        private int id;
        private String name;
        private String znName;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getznName() {
            return znName;
        }
    }
}
