/*
 * Binds a grid of CollectListBean items from book_grid_item2, where each cell shows a title and a
 * poster and a tap reports its position to the listener from setOnClickListener. Posters whose
 * text lacks "http" are prefixed with ReleaseServer.baseUrl2, other posters load unchanged, and an
 * empty or null poster starts no load. getItemCount follows the data list, and onBindView fills
 * each holder by position.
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
import com.example.yanasar_androidx.http.response.CollectListBean;
import com.example.yanasar_androidx.http.server.ReleaseServer;
import com.hjq.base.BaseAdapter;

public class VideoGridListAdapter extends MyAdapter<CollectListBean> {

    private OnClickListener onClickListener;
    public String yuYan;

    public VideoGridListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero cells.
        if (getData()!=null) return getData().size();
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoGridListAdapter.ViewHolder();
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
            super(R.layout.book_grid_item2);
        }

        @Override
        public void onBindView(int position) {
            if (getData() != null) {
                if (getData().size() > position){
                    CollectListBean bean=getData().get(position);
                    // An empty title leaves the cell's text untouched, so a recycled holder still
                    // shows its previous title.
                    if (!TextUtils.isEmpty(bean.getTitle())) {
                        title.setText(bean.getTitle());
                    }
                    // The null check comes first so that indexOf is never called on null; a null
                    // poster falls to the else branch, where the isEmpty check stops any load.
                    if (bean.getPoster() != null && bean.getPoster().indexOf("http")==-1){
                        // Example: "p/1.jpg" loads baseUrl2 followed by "p/1.jpg"; an empty string
                        // also contains no "http" but is stopped here.
                        if (!TextUtils.isEmpty(bean.getPoster())) {
                            GlideApp.with(getContext())
                                    .setDefaultRequestOptions(new RequestOptions()
                                            .placeholder(R.drawable.empty_zhengfangxing)
                                            .error(R.drawable.empty_zhengfangxing))
                                    .load(ReleaseServer.baseUrl2+ bean.getPoster())
                                    .into(iv_head);

                        }

                    }else {
                        // When no load starts, the image view is not cleared, so it keeps whatever
                        // picture the holder showed before.
                        if (!TextUtils.isEmpty(bean.getPoster())) {
                            GlideApp.with(getContext())
                                    .setDefaultRequestOptions(new RequestOptions()
                                            .placeholder(R.drawable.empty_zhengfangxing)
                                            .error(R.drawable.empty_zhengfangxing))
                                    .load(bean.getPoster())
                                    .into(iv_head);

                        }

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
