/*
 * Wraps a List of BookDetailBean; the getter returns the stored list itself, which is null until
 * setList runs.
 */
package com.example.yanasar_androidx.http.response;

import java.util.List;

public class BookSaveBean {
    private List<BookDetailBean> list;

    public List<BookDetailBean> getList() {
        return list;
    }

    public void setList(List<BookDetailBean> list) {
        this.list = list;
    }
}
