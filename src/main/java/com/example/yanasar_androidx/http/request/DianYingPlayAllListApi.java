package com.example.yanasar_androidx.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHost;

/**
 * No fields, so no parameters; only the host and path are set.
 */
public final class DianYingPlayAllListApi implements IRequestHost, IRequestApi {



    @Override
    public String getHost() {
        return "https://api.example/";
    }

    @Override
    public String getApi() {
        return "payxf/listAll";
    }
}
