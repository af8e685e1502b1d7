package com.example.yanasar_androidx.http.response;

import java.util.List;

/**
 * Short clips or songs. duanshipin_url is the absolute media URL, movie_pic_w a relative cover and
 * movie_id the video or book the item belongs to.
 */
public class VideoPlayListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String movie_id;
        private String title;
        private String score;
        private String movie_pic_w;
        private String duanshipin_url;

        public int getId() {
            return id;
        }

        public String getMovie_id() {
            return movie_id;
        }

        public String getTitle() {
            return title;
        }

        public String getScore() {
            return score;
        }

        public String getMovie_pic_w() {
            return movie_pic_w;
        }

        public String getDuanshipin_url() {
            return duanshipin_url;
        }
    }
}
