/*
 * Requests the Appapi/commentsdata path for one movie_id on the default host; the setter returns
 * this for chaining.
 */
package com.example.yanasar_androidx.http.request;

import com.hjq.http.config.IRequestApi;

public final class PingLunListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "Appapi/commentsdata";
    }

   //具体电影编号
    private String movie_id;


    public PingLunListApi setMovie_id(String movie_id) {
        this.movie_id = movie_id;
        return this;
    }


}
