/*
 * Carries the parameters for the content/columnDataNewChild path: a page number and a column_id,
 * each stored by a setter that returns this for chaining.
 */
package com.example.yanasar_androidx.http.request;

import com.hjq.http.config.IRequestApi;

public final class BookFenLeiListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "content/columnDataNewChild";
    }

    //根据栏目查找分片操作
    private int page;

    /**
     * Stays 0 unless setColumn_id is called.
     */
    private int column_id;

    public BookFenLeiListApi setPage(int page) {
        this.page = page;
        return this;
    }

    public BookFenLeiListApi setColumn_id(int column_id) {
        this.column_id = column_id;
        return this;
    }
}
