/*
 * Requests the Appapi/listapp path on ReleaseServer.baseUrl2 with a single String id, which is
 * null until setid is called; setid returns this so the call can be chained.
 */
package com.example.yanasar_androidx.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHost;
import com.example.yanasar_androidx.http.server.ReleaseServer;

public final class DianYingTabListApi implements IRequestHost, IRequestApi {


    private String id;

    public DianYingTabListApi setid(String id) {
        this.id = id;
        return this;
    }


    @Override
    public String getHost() {
        return ReleaseServer.baseUrl2;
    }

    @Override
    public String getApi() {
        return "Appapi/listapp";
    }
}
