/*
 * Pages over the data list of the single VideoPlayListBean given at construction. The page count
 * is that list's size. instantiateItem inflates a page, loads its cover, adds the page to the
 * container and returns the view itself as the page key. destroyItem removes that view again. The
 * list is read on each call, so later changes to it show only after notifyDataSetChanged.
 */
package com.example.yanasar_androidx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.request.RequestOptions;
import com.example.yanasar_androidx.R;
import com.example.yanasar_androidx.helper.GlideRoundTransform;
import com.example.yanasar_androidx.http.glide.GlideApp;
import com.example.yanasar_androidx.http.response.VideoPlayListBean;
import com.example.yanasar_androidx.http.server.ReleaseServer;

/**
 * One rounded cover page per entry of the play list, in list order. Covers are relative paths
 * under ReleaseServer.baseUrl, as the song covers built from the same list.
 */
public class MyMusicPagerAdapter extends PagerAdapter {

    private final Context mContext;
    /**
     * Not copied; getData() is called again for each count and each page build, so it must return
     * a non-null list.
     */
    private final VideoPlayListBean bean;

    public MyMusicPagerAdapter(Context context, VideoPlayListBean bean) {
        this.mContext = context;
        this.bean = bean;
    }

    @Override
    public int getCount() {
        // With an empty list the pager has no pages.
        return bean.getData().size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Page keys are the page views themselves, as instantiateItem returns them.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // attachToRoot is false because the view is added to the container by hand below. Passing
        // the container still gives the inflated view its layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.music_pager_item, container, false);
        ImageView cover = view.findViewById(R.id.img);
        GlideApp.with(mContext)
                .load(ReleaseServer.baseUrl + bean.getData().get(position).getMovie_pic_w())
                .apply(new RequestOptions()
                        .transform(new GlideRoundTransform(mContext, 12))
                        .placeholder(R.drawable.empty_zhengfangxing)
                        .error(R.drawable.empty_zhengfangxing))
                .into(cover);
        // The pager expects the page to be in the container when instantiateItem returns.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the view returned by instantiateItem, so the cast holds.
        container.removeView((View) object);
    }
}
