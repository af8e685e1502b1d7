/*
 * Carries the Appapi/userCollectionList parameters: a unionid and the int type, which stays 0 if
 * never set. This is the same int field that CollectApi and IsCollectApi send, and both setters
 * chain.
 */
package com.example.yanasar_androidx.http.request;

import com.hjq.http.config.IRequestApi;

public final class GetCollectListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "Appapi/userCollectionList";
    }


    private int type;
    private String unionid;

    public GetCollectListApi setType(int type) {
        this.type = type;
        return this;
    }

    public GetCollectListApi setUnionid(String unionid) {
        this.unionid = unionid;
        return this;
    }
}
