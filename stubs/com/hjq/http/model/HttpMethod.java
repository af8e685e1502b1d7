// Stand-in for the unserved EasyHttp library: the HTTP method of a download.
package com.hjq.http.model;

public enum HttpMethod {
    GET
}
