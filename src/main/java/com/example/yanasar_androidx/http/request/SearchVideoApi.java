/*
 * Requests the appapi/search path with a single key string, sent to ReleaseServer.baseUrl2 through
 * the getHost override; setKey stores the key and returns this.
 */
package com.example.yanasar_androidx.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHost;
import com.example.yanasar_androidx.http.server.ReleaseServer;

public final class SearchVideoApi implements IRequestHost , IRequestApi {

    @Override
    public String getApi() {
        return "appapi/search";
    }

    private String key;

    public SearchVideoApi setKey(String key) {
        this.key = key;
        return this;
    }


    @Override
    public String getHost() {
        return ReleaseServer.baseUrl2;
    }
}
