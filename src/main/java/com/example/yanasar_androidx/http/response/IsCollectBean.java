package com.example.yanasar_androidx.http.response;

/**
 * res is 1 when the item is in the user's collection, 0 otherwise.
 */
public class IsCollectBean {
    private int res;

    public int getRes() {
        return res;
    }
}
