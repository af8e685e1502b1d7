package com.example.yanasar_androidx.http.response;

import java.util.List;

/**
 * Video home: banner slides, recommendations, sections and posters.
 */
public class VideoListBean {
    private List<SlideBean> slide;
    private List<VideoBean> tuijian;
    private List<DataBean> data;
    private List<PostersBean> posters;

    public List<SlideBean> getSlide() {
        return slide;
    }

    public List<VideoBean> getTuijian() {
        return tuijian;
    }

    public List<DataBean> getData() {
        return data;
    }

    public List<PostersBean> getPosters() {
        return posters;
    }

    /**
     * One section: znName is the Chinese title and name the Uyghur one.
     */
    public static class DataBean {
        private String name;
        private String znName;
        private List<VideoBean> list_media;

        public String getName() {
            return name;
        }

        public String getznName() {
            return znName;
        }

        public List<VideoBean> getList_media() {
            return list_media;
        }
    }
}
