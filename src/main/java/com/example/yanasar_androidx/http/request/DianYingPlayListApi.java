package com.example.yanasar_androidx.http.request;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestHost;

public final class DianYingPlayListApi implements IRequestHost, IRequestApi {



    @Override
    public String getHost() {
        return "https://api.example/";
    }

    @Override
    public String getApi() {
        // Same path as MusicPlayListApi, which uses the default host instead.
        return "payxf/lists";
    }
}
