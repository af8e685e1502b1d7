package com.example.yanasar_androidx.common;

import android.content.Context;

import com.hjq.base.BaseAdapter;

import java.util.List;

/**
 * Adapter over a list the caller owns: setData keeps the caller's reference (no copy), so changes
 * the caller makes to that list show after notifyDataSetChanged. getData is null until the first
 * setData and after clearData.
 */
public abstract class MyAdapter<T> extends BaseAdapter {

    private List<T> mDataSet;

    public MyAdapter(Context context) {
        super(context);
    }

    public List<T> getData() {
        return mDataSet;
    }

    public void setData(List<T> data) {
        mDataSet = data;
        notifyDataSetChanged();
    }

    /** Drops the reference; the caller's list itself is left as it was. */
    public void clearData() {
        mDataSet = null;
        notifyDataSetChanged();
    }
}
