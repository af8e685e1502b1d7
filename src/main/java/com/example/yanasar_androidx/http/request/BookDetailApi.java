/*
 * Describes a request to the Appapi/movieDetail path on the default host. Each setter stores one
 * parameter and returns this, so calls can be chained in any order before the request is sent.
 */
package com.example.yanasar_androidx.http.request;

import com.hjq.http.config.IRequestApi;

public final class BookDetailApi implements IRequestApi {

    @Override
    public String getApi() {
        return "Appapi/movieDetail";
    }

    /**
     * int fields left unset keep 0 and String fields keep null, so page and per_page should be set
     * explicitly.
     */
    private String unionid;
    private int app_type;
    private int page;
    private int per_page;


    //具体电影编号
    private String movie_id;


    public BookDetailApi setUnionid(String unionid) {
        this.unionid = unionid;
        return this;
    }

    public BookDetailApi setApp_type(int app_type) {
        this.app_type = app_type;
        return this;
    }

    public BookDetailApi setPage(int page) {
        this.page = page;
        return this;
    }

    public BookDetailApi setPer_page(int per_page) {
        this.per_page = per_page;
        return this;
    }

    public BookDetailApi setMovie_id(String movie_id) {
        this.movie_id = movie_id;
        return this;
    }






}
