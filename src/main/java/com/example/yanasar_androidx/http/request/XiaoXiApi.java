/*
 * Carries the Appapi/messages parameters, holding only unionid, which is null until setUnionid is
 * called; the setter returns this.
 */
package com.example.yanasar_androidx.http.request;

import com.hjq.http.config.IRequestApi;

public final class XiaoXiApi implements IRequestApi {

    @Override
    public String getApi() {
        return "Appapi/messages";
    }

    private String unionid;

    public XiaoXiApi setUnionid(String unionid) {
        this.unionid = unionid;
        return this;
    }


}
