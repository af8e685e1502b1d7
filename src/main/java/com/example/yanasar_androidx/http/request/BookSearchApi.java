/*
 * Carries the content/search parameters: a single key string, null until setKey is called, which
 * returns this for chaining.
 */
package com.example.yanasar_androidx.http.request;

import com.hjq.http.config.IRequestApi;

public final class BookSearchApi implements IRequestApi {

    @Override
    public String getApi() {
        return "content/search";
    }

    private String key;

    public BookSearchApi setKey(String key) {
        this.key = key;
        return this;
    }
}
