package com.example.yanasar_androidx.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * Carries the Appapi/userCollect parameters describing one item by title, poster, item_id and the
 * int type, together with the unionid. Each setter returns this for chaining.
 */
public final class CollectApi implements IRequestApi {

    @Override
    public String getApi() {
        return "Appapi/userCollect";
    }

    private String title;
    private String poster;
    /**
     * Any String field not set stays null, and type stays 0.
     */
    private String unionid;
    private int type;
    /**
     * IsCollectApi sends the same unionid, type and item_id fields to Appapi/hasUserCollected.
     */
    private String item_id;

    public CollectApi setTitle(String title) {
        this.title = title;
        return this;
    }

    public CollectApi setPoster(String poster) {
        this.poster = poster;
        return this;
    }

    public CollectApi setUnionid(String unionid) {
        this.unionid = unionid;
        return this;
    }

    public CollectApi setType(int type) {
        this.type = type;
        return this;
    }

    public CollectApi setItem_id(String item_id) {
        this.item_id = item_id;
        return this;
    }
}
