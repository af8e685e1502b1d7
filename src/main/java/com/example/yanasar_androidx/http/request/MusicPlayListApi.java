/*
 * Describes a request to the payxf/lists path with no parameters, sent to the default host.
 */
package com.example.yanasar_androidx.http.request;

import com.hjq.http.config.IRequestApi;

public final class MusicPlayListApi implements IRequestApi {


    @Override
    public String getApi() {
        return "payxf/lists";
    }
}
