/*
 * Carries the Appapi/wechatLogin parameters, holding one code string; setCode stores it and
 * returns this for chaining.
 */
package com.example.yanasar_androidx.http.request;

import com.hjq.http.config.IRequestApi;

public final class LgoinApi implements IRequestApi {

    @Override
    public String getApi() {
        return "Appapi/wechatLogin";
    }


    private String code;

    public LgoinApi setCode(String code) {
        this.code = code;
        return this;
    }
}
