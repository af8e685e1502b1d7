/*
 * Describes the appapi/movieDetailNew request, carrying movie_id and openid through chaining
 * setters. Because getHost is overridden, it goes to ReleaseServer.baseUrl2 instead of the default
 * host.
 */
package com.example.yanasar_androidx.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHost;
import com.example.yanasar_androidx.http.server.ReleaseServer;

public final class DianYingDetailApi implements IRequestHost, IRequestApi  {


    private String openid;

    //具体电影编号
    private String movie_id;


    public DianYingDetailApi setMovie_id(String movie_id) {
        this.movie_id = movie_id;
        return this;
    }

    public DianYingDetailApi setopenid(String openid) {
        this.openid = openid;
        return this;
    }


    /**
     * Replaces the default host for this request only.
     */
    @Override
    public String getHost() {
        return ReleaseServer.baseUrl2;
    }

    @Override
    public String getApi() {
        return "appapi/movieDetailNew";
    }
}
