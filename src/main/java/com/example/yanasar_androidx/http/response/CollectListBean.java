package com.example.yanasar_androidx.http.response;

/**
 * One collected item. item_id is the book or video id the item opens.
 */
public class CollectListBean {
    private String item_id;
    private String title;
    private String poster;

    public String getItem_id() {
        return item_id;
    }

    public String getTitle() {
        return title;
    }

    public String getPoster() {
        return poster;
    }
}
