/*
 * Groups one response's lists of SlideBean, BookBean and TabBookListBean elements with five string
 * fields, as a mutable holder whose getters and setters pass values straight through with no
 * checks or derived values.
 */
package com.example.yanasar_androidx.http.response;

import java.util.List;

public class HomeBean {

    /**
     * slide and homeIcon share the SlideBean element type, so both can be handled by code typed
     * for List<SlideBean>.
     */
    private List<SlideBean> slide;
    private List<BookBean> tuijian;
    private List<SlideBean> homeIcon;
    /**
     * data and new_data are both List<TabBookListBean>; like every field here they stay null until
     * set, so callers check before iterating.
     */
    private List<TabBookListBean> data;
    private String host_url;
    private String hotSearch;
    private List<TabBookListBean> new_data;
    private String chapingAd;
    private String systemLogo;

    public List<SlideBean> getSlide() {
        return slide;
    }

    /**
     * Stores the given list reference itself, not a copy, so later changes to that list show
     * through getSlide; the other setters behave the same way.
     */
    public void setSlide(List<SlideBean> slide) {
        this.slide = slide;
    }

    public List<BookBean> getTuijian() {
        return tuijian;
    }

    public void setTuijian(List<BookBean> tuijian) {
        this.tuijian = tuijian;
    }

    public List<SlideBean> getHomeIcon() {
        return homeIcon;
    }

    public void setHomeIcon(List<SlideBean> homeIcon) {
        this.homeIcon = homeIcon;
    }

    public List<TabBookListBean> getData() {
        return data;
    }

    public void setData(List<TabBookListBean> data) {
        this.data = data;
    }

    public String getHost_url() {
        return host_url;
    }

    public void setHost_url(String host_url) {
        this.host_url = host_url;
    }

    public String getHotSearch() {
        return hotSearch;
    }

    public void setHotSearch(String hotSearch) {
        this.hotSearch = hotSearch;
    }

    public List<TabBookListBean> getNew_data() {
        return new_data;
    }

    public void setNew_data(List<TabBookListBean> new_data) {
        this.new_data = new_data;
    }

    public String getChapingAd() {
        return chapingAd;
    }

    public void setChapingAd(String chapingAd) {
        this.chapingAd = chapingAd;
    }

    public String getSystemLogo() {
        return systemLogo;
    }

    public void setSystemLogo(String systemLogo) {
        this.systemLogo = systemLogo;
    }
}
