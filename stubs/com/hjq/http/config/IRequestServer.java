// Stand-in for the unserved EasyHttp library: the default server (host + path prefix).
package com.hjq.http.config;

public interface IRequestServer extends IRequestHost {

    default String getPath() {
        return "";
    }
}
