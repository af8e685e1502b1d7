// Stand-in for the unserved EasyHttp library: request callbacks, run on the main thread.
package com.hjq.http.listener;

public interface OnHttpListener<T> {

    void onSucceed(T result);

    void onFail(Exception e);
}
