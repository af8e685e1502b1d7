/*
 * Requests the Appapi/commentsdata path for one movie_id on ReleaseServer.baseUrl2; PingLunListApi
 * sends the same path and field to the default host instead.
 */
package com.example.yanasar_androidx.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHost;
import com.example.yanasar_androidx.http.server.ReleaseServer;

public final class DianYingPingLunListApi implements IRequestHost, IRequestApi {

    @Override
    public String getApi() {
        return "Appapi/commentsdata";
    }

   //具体电影编号
    private String movie_id;


    public DianYingPingLunListApi setMovie_id(String movie_id) {
        this.movie_id = movie_id;
        return this;
    }


    /**
     * This host override is the only difference from PingLunListApi.
     */
    @Override
    public String getHost() {
        return ReleaseServer.baseUrl2;
    }
}
