package com.example.yanasar_androidx.http.response;

import java.util.List;

/**
 * Search history stored as JSON under "biaoqian_book" or "biaoqian_video".
 */
public class BiaoQianBean {
    private List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
