package com.example.yanasar_androidx.http.response;

import java.util.List;

/**
 * One book home section: its tab name and the books it lists.
 */
public class TabBookListBean {
    private String name;
    private List<BookBean> list_media;

    public String getName() {
        return name;
    }

    public List<BookBean> getList_media() {
        return list_media;
    }
}
