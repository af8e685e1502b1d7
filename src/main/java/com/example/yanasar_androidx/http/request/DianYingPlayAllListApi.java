/*
 * Describes a request to the payxf/listAll path with no parameters, sent to ReleaseServer.baseUrl2
 * through the getHost override rather than the default host.
 */
package com.example.yanasar_androidx.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHost;
import com.example.yanasar_androidx.http.server.ReleaseServer;

public final class DianYingPlayAllListApi implements IRequestHost, IRequestApi {



    @Override
    public String getHost() {
        return ReleaseServer.baseUrl2;
    }

    @Override
    public String getApi() {
        return "payxf/listAll";
    }
}
