package com.example.yanasar_androidx.http.response;

import java.util.List;

/**
 * One video with the videos recommended beside it.
 */
public class VideoDetailBean {
    private VideoBean data;
    private List<VideoBean> recommend;

    public VideoBean getData() {
        return data;
    }

    public List<VideoBean> getRecommend() {
        return recommend;
    }
}
