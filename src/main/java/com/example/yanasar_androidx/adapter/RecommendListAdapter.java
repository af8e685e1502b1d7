/*
 * Feeds a list of BookBean items that repeats without end: getItemCount reports Integer.MAX_VALUE
 * once data exists, and onBindView maps each adapter position back onto the real list with a
 * modulo. The public yuYan field picks which title getter a row shows, so it has to be set before
 * rows are bound. Each row shows a title, a VIP badge and a picture loaded from
 * ReleaseServer.baseUrl. A tap reports the wrapped index to the listener set through
 * setOnClickListener.
 */
package com.example.yanasar_androidx.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.example.yanasar_androidx.R;
import com.example.yanasar_androidx.common.MyAdapter;
import com.example.yanasar_androidx.http.glide.GlideApp;
import com.example.yanasar_androidx.http.response.BookBean;
import com.example.yanasar_androidx.http.server.ReleaseServer;
import com.hjq.base.BaseAdapter;

public class RecommendListAdapter extends MyAdapter<BookBean> {

    private OnClickListener onClickListener;

    /**
     * Selects the title source: "0" shows getMovie_actor, and any other value shows getName.
     */
    public String yuYan;

    public RecommendListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // Any non-null list, even an empty one, reports Integer.MAX_VALUE positions; the size
        // check in onBindView then keeps an empty list from being read.
        if (getData()!=null)
            return Integer.MAX_VALUE;
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecommendListAdapter.ViewHolder();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
    // 点击监听器
    public interface OnClickListener {
        void onClickListener(int position);
    }

    final class ViewHolder extends BaseAdapter.ViewHolder {
        TextView title =  findViewById(R.id.name);
        ImageView iv_head =  findViewById(R.id.img);
        ImageView vip =  findViewById(R.id.vip);

        public ViewHolder() {
            super(R.layout.recommend_item);
        }

        @Override
        public void onBindView(int position) {
            if (getData() != null) {
                // This check keeps the modulo below from dividing by zero when the list is empty.
                if (getData().size() > 0){

                    // The position wraps around the list: with 3 items, positions 0, 1, 2, 3 and 4
                    // map to items 0, 1, 2, 0 and 1.
                    BookBean bean=getData().get(position%getData().size());
                    if (yuYan.equals("0")){
                        // An empty title is skipped rather than written, so a recycled holder
                        // keeps the text of the row it showed before.
                        if (!TextUtils.isEmpty(bean.getMovie_actor())) {
                            title.setText(bean.getMovie_actor());
                        }
                    }else {
                        if (!TextUtils.isEmpty(bean.getName())) {
                            title.setText(bean.getName());
                        }
                    }
                    // Only a getIs_vip_movie of zero hides the VIP badge; any other value shows
                    // it.
                    if (bean.getIs_vip_movie()==0){
                        vip.setVisibility(View.GONE);
                    }else {
                        vip.setVisibility(View.VISIBLE);
                    }
                    // The picture path is appended to ReleaseServer.baseUrl. When the path is
                    // empty no request is made, and the previous row's picture is cleared.
                    if (!TextUtils.isEmpty(bean.getMovie_pic_h())) {
                        GlideApp.with(getContext())
                                .setDefaultRequestOptions(new RequestOptions()
                                        .placeholder(R.drawable.empty_zhengfangxing)
                                        .error(R.drawable.empty_zhengfangxing))
                                .load(ReleaseServer.baseUrl+ bean.getMovie_pic_h())
                                .into(iv_head);

                    }else {
                        GlideApp.with(getContext()).clear(iv_head);
                    }


                    // A new listener is set on every bind, so a click reports the same wrapped
                    // index the row was bound with, not the raw adapter position.
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onClickListener.onClickListener(position%getData().size());
                        }
                    });
                }
            }
        }
    }
}
