// Stand-in for the unserved AndroidVideoCache library (com.danikula.videocache). A caching proxy
// is not served here and would outgrow its callers, so getProxyUrl hands the URL on unchanged and
// the player streams straight from the source.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }
}
