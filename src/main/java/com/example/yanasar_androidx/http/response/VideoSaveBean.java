package com.example.yanasar_androidx.http.response;

import java.util.List;

/**
 * Video history stored as JSON under "video_guankan".
 */
public class VideoSaveBean {
    private List<VideoBean> list;

    public List<VideoBean> getList() {
        return list;
    }

    public void setList(List<VideoBean> list) {
        this.list = list;
    }
}
