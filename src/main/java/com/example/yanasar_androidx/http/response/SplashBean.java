package com.example.yanasar_androidx.http.response;

/**
 * Splash ad: img is relative to ReleaseServer.baseUrl, url the page a tap opens. pv_num 1 hides
 * the video tab.
 */
public class SplashBean {
    private String img;
    private String url;
    private int pv_num;

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    public int getPv_num() {
        return pv_num;
    }
}
