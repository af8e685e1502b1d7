package com.example.yanasar_androidx.helper;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Grid that always fills its rows from right to left, as Uyghur reads, whatever the view's layout
 * direction is.
 */
public class RtlGridLayoutManager extends GridLayoutManager {

    public RtlGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    protected boolean isLayoutRTL() {
        return true;
    }
}
