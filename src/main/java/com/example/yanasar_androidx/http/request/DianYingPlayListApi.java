/*
 * Describes a request to the payxf/lists path with no parameters on ReleaseServer.baseUrl2;
 * MusicPlayListApi uses the same path but keeps the default host.
 */
package com.example.yanasar_androidx.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHost;
import com.example.yanasar_androidx.http.server.ReleaseServer;

public final class DianYingPlayListApi implements IRequestHost, IRequestApi {



    @Override
    public String getHost() {
        return ReleaseServer.baseUrl2;
    }

    @Override
    public String getApi() {
        return "payxf/lists";
    }
}
