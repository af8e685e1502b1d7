package com.example.yanasar_androidx.adapter;

import android.content.Context;

import com.example.yanasar_androidx.R;

/**
 * BookVerticalAdapter with a narrower row, for the book column beside the category tabs.
 */
public class BookVerticalAdapter2 extends BookVerticalAdapter {

    public BookVerticalAdapter2(Context context) {
        super(context, R.layout.book_vertical_item2);
    }
}
