/*
 * Carries the content/columnDataNew parameters, keyed only by column_id, which stays 0 unless
 * setColumn_id is called; the setter returns this.
 */
package com.example.yanasar_androidx.http.request;

import com.hjq.http.config.IRequestApi;

public final class BookFenLeiTypeApi implements IRequestApi {

    @Override
    public String getApi() {
        return "content/columnDataNew";
    }

    private int column_id;

    public BookFenLeiTypeApi setColumn_id(int column_id) {
        this.column_id = column_id;
        return this;
    }
}
