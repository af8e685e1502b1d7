// Stand-in for the unserved EasyHttp library: a request description; its declared fields are the params.
package com.hjq.http.config;

public interface IRequestApi {

    /** Path appended to host + server path, or an absolute http(s) URL used as-is. */
    String getApi();
}
