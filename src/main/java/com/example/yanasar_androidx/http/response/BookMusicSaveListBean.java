package com.example.yanasar_androidx.http.response;

import com.lzx.starrysky.SongInfo;

import java.util.List;

/**
 * Downloaded songs stored as JSON under "book_list"; each song URL is its local file path.
 */
public class BookMusicSaveListBean {
    private List<SongInfo> list;

    public List<SongInfo> getList() {
        return list;
    }

    public void setList(List<SongInfo> list) {
        this.list = list;
    }
}
