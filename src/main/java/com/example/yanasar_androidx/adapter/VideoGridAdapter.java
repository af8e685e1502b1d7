/*
 * Binds a grid of VideoBean items from book_grid_item. Each cell shows a title picked by yuYan, a
 * poster and a VIP badge. Poster paths that lack "http" are joined onto ReleaseServer.baseUrl2,
 * and other values go to Glide unchanged. getItemCount follows the data list, onBindView fills
 * cells by position, and a tap passes the position to the listener from setOnClickListener.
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
import com.example.yanasar_androidx.http.response.VideoBean;
import com.example.yanasar_androidx.http.server.ReleaseServer;
import com.hjq.base.BaseAdapter;

public class VideoGridAdapter extends MyAdapter<VideoBean> {

    private OnClickListener onClickListener;
    /**
     * Set by the caller and read on every bind, so a change shows only in rows bound after it, and
     * rows already on screen need to be bound again.
     */
    public String yuYan;

    public VideoGridAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty grid.
        if (getData()!=null) return getData().size();
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoGridAdapter.ViewHolder();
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
        ImageView isVip =  findViewById(R.id.vip);

        public ViewHolder() {
            super(R.layout.book_grid_item);
        }

        @Override
        public void onBindView(int position) {
            if (getData() != null) {
                // Binding is skipped for a position past the end of the list.
                if (getData().size() > position){
                    VideoBean bean=getData().get(position);
                    // A yuYan of "0" takes getMingcheng, otherwise getName; an empty one leaves the
                    // title cleared. yuYan must be set before binding, because equals is called
                    // on it.
                    title.setText("");
                    if (yuYan.equals("0")){
                        if (!TextUtils.isEmpty(bean.getMingcheng())) {
                            title.setText(bean.getMingcheng());
                        }
                    }else {
                        if (!TextUtils.isEmpty(bean.getName())) {
                            title.setText(bean.getName());
                        }
                    }

                    // relative paths get the server prefix, everything else is loaded as is
                    if (!TextUtils.isEmpty(bean.getMovie_pic_h()) && bean.getMovie_pic_h().indexOf("http")==-1){
                        // Example: the path "img/a.jpg" contains no "http", so the request is
                        // baseUrl2 followed by "img/a.jpg".
                        GlideApp.with(getContext())
                                .setDefaultRequestOptions(new RequestOptions()
                                        .placeholder(R.drawable.empty_gao)
                                        .error(R.drawable.empty_gao))
                                .load(ReleaseServer.baseUrl2+ bean.getMovie_pic_h())
                                .into(iv_head);
                    }else {
                        // This branch takes any value containing "http" anywhere in it, and also
                        // empty values, and loads each one as given; both branches use empty_gao
                        // as placeholder and error image.
                        GlideApp.with(getContext())
                                .setDefaultRequestOptions(new RequestOptions()
                                        .placeholder(R.drawable.empty_gao)
                                        .error(R.drawable.empty_gao))
                                .load(bean.getMovie_pic_h())
                                .into(iv_head);
                    }
                    // Only zero hides the VIP badge; any other value shows it.
                    if (bean.getIs_vip_movie()==0){
                        isVip.setVisibility(View.GONE);
                    }else {
                        isVip.setVisibility(View.VISIBLE);
                    }


                    // Reports the position captured when this cell was bound.
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onClickListener.onClickListener(position);
                        }
                    });
                }
            }
        }
    }
}
