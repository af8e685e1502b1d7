/*
 * Carries the Appapi/hasUserCollected parameters: unionid, type and item_id. CollectApi sends
 * these same three fields, plus title and poster. Each setter returns this for chaining.
 */
package com.example.yanasar_androidx.http.request;

import com.hjq.http.config.IRequestApi;

public final class IsCollectApi implements IRequestApi {

    @Override
    public String getApi() {
        return "Appapi/hasUserCollected";
    }

    private String unionid;
    private int type;
    private String item_id;

    public IsCollectApi setUnionid(String unionid) {
        this.unionid = unionid;
        return this;
    }

    public IsCollectApi setType(int type) {
        this.type = type;
        return this;
    }

    public IsCollectApi setItem_id(String item_id) {
        this.item_id = item_id;
        return this;
    }
}
