package com.example.yanasar_androidx.http.response;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

/**
 * One banner slide. img_url is relative (the banner adapters add the host), movie_id the book or
 * video a tap opens.
 */
public class SlideBean extends SimpleBannerInfo {
    private String img_url;
    private String movie_id;

    public String getImg_url() {
        return img_url;
    }

    public String getMovie_id() {
        return movie_id;
    }

    @Override
    public Object getXBannerUrl() {
        return img_url;
    }
}
