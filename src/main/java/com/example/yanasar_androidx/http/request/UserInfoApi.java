/*
 * Carries the Appapi/userInfo parameters, holding only unionid, which is null until setUnionid is
 * called; the setter returns this.
 */
package com.example.yanasar_androidx.http.request;

import com.hjq.http.config.IRequestApi;

public final class UserInfoApi implements IRequestApi {

    @Override
    public String getApi() {
        return "Appapi/userInfo";
    }

    private String unionid;

    public UserInfoApi setUnionid(String unionid) {
        this.unionid = unionid;
        return this;
    }


}
