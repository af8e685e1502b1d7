package com.example.yanasar_androidx.helper;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Linear list that lays out right to left. A horizontal list starts at the right edge.
 */
public class RtllinearLayoutManager extends LinearLayoutManager {

    public RtllinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    protected boolean isLayoutRTL() {
        return true;
    }
}
