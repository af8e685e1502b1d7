/*
 * Carries the Apppay/pay parameters, built by chaining setters that each store one String and
 * return this. Every field stays null unless its setter is called.
 */
package com.example.yanasar_androidx.http.request;

import com.hjq.http.config.IRequestApi;

public final class PayApi implements IRequestApi {

    @Override
    public String getApi() {
        return "Apppay/pay";
    }

    private String unionid;
    private String kid;
    private String ordertype;
    private String movieid;
    private String movename;
    private String priceId;


    public PayApi setUnionid(String unionid) {
        this.unionid = unionid;
        return this;
    }

    public PayApi setkid(String kid) {
        this.kid = kid;
        return this;
    }

    public PayApi setordertype(String ordertype) {
        this.ordertype = ordertype;
        return this;
    }

    public PayApi setmovieid(String movieid) {
        this.movieid = movieid;
        return this;
    }

    public PayApi setmovename(String movename) {
        this.movename = movename;
        return this;
    }
    /**
     * setFee stores its argument in priceId, so the value passed here travels under that field
     * name.
     */
    public PayApi setFee(String priceId) {
        this.priceId = priceId;
        return this;
    }
}
