package com.example.yanasar_androidx.helper.douyinplay;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter for a VideoPlayRecyclerView. Besides the usual binding it is told which page the user
 * has settled on.
 */
public abstract class VideoPlayAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Called once the list comes to rest on a new page, and for the first page once it is laid
     * out. itemView is that page's view.
     */
    public abstract void onPageSelected(int position, View itemView);
}
