/*
 * Describes a request to the appapi/appHomeData path with no parameters; getHost points it at
 * ReleaseServer.baseUrl2 rather than the default host.
 */
package com.example.yanasar_androidx.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHost;
import com.example.yanasar_androidx.http.server.ReleaseServer;

public final class DianYingListApi implements IRequestHost, IRequestApi {



    @Override
    public String getHost() {
        return ReleaseServer.baseUrl2;
    }

    @Override
    public String getApi() {
        return "appapi/appHomeData";
    }
}
