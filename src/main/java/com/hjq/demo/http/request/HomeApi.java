/*
 * Request for the app's home data endpoint. Each setter returns this, so the three values can be
 * set in one chained expression before the request object is handed over.
 */
package com.hjq.demo.http.request;

import com.hjq.http.config.IRequestApi;

/**
 * Book home data. The three int fields are always sent, 0 unless set.
 */
public final class HomeApi implements IRequestApi {

    @Override
    public String getApi() {
        return "Appapi/appHomeData";
    }

    private int app_type;
    private int page;
    private int per_page;

    public HomeApi setApp_type(int app_type) {
        this.app_type = app_type;
        return this;
    }

    public HomeApi setPage(int page) {
        this.page = page;
        return this;
    }

    public HomeApi setPer_page(int per_page) {
        this.per_page = per_page;
        return this;
    }
}
