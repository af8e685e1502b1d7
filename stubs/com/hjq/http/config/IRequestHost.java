// Stand-in for the unserved EasyHttp library: a request that names its own host.
package com.hjq.http.config;

public interface IRequestHost {

    String getHost();
}
