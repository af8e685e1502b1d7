package com.example.yanasar_androidx.http.response;

/**
 * Video home poster. img_url is relative to ReleaseServer.baseUrl2, url the listapp id it opens;
 * znName is the Chinese label and name the Uyghur one.
 */
public class PostersBean {
    private String img_url;
    private String name;
    private String znName;
    private String url;

    public String getImg_url() {
        return img_url;
    }

    public String getName() {
        return name;
    }

    public String getznName() {
        return znName;
    }

    public String getUrl() {
        return url;
    }
}
