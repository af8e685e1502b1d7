package com.example.yanasar_androidx.http.response;

import java.util.List;

/**
 * Book-shaped list: the sub-categories of a column, or the books of one sub-category.
 */
public class BookFenLeiListBean {
    private List<BookBean> data;

    public List<BookBean> getData() {
        return data;
    }
}
