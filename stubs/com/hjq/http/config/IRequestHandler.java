// Stand-in for the unserved EasyHttp library: turns a response into the listener's type.
package com.hjq.http.config;

import java.lang.reflect.Type;

import okhttp3.Response;

public interface IRequestHandler {

    /** Returns the result for onSucceed; anything thrown goes to onFail. */
    Object requestSucceed(Response response, Type type) throws Exception;
}
