/*
 * Carries the paging parameters for the Appapi/getKaraokList path; page and limit both stay 0
 * unless their setters, which return this, are called.
 */
package com.example.yanasar_androidx.http.request;

import com.hjq.http.config.IRequestApi;

public final class KaraokApi implements IRequestApi {

    @Override
    public String getApi() {
        return "Appapi/getKaraokList";
    }

    private int page;
    private int limit;

    public KaraokApi setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public KaraokApi setPage(int page) {
        this.page = page;
        return this;
    }
}
