/*
 * Binds CollectListBean items to rows of music_vertical_item, each showing a title and a cover
 * with rounded corners. The poster path is passed through ReleaseServer.picture. Glide then loads
 * it with the transform, placeholder and error picture applied to this single request. A tap
 * reports the row position to the listener.
 */
package com.example.yanasar_androidx.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.example.yanasar_androidx.R;
import com.example.yanasar_androidx.common.MyAdapter;
import com.example.yanasar_androidx.helper.GlideRoundTransform;
import com.example.yanasar_androidx.http.glide.GlideApp;
import com.example.yanasar_androidx.http.response.CollectListBean;
import com.example.yanasar_androidx.http.server.ReleaseServer;
import com.hjq.base.BaseAdapter;

/**
 * Vertical list of collected audio: cover and title per row.
 */
public class MusicVerticalAdapter extends MyAdapter<CollectListBean> {

    /**
     * Looked up when a row is tapped, so it may be set after the list is shown.
     */
    private OnClickListener onClickListener;

    public interface OnClickListener {
        void onClickListener(int position);
    }

    public MusicVerticalAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // Zero rows while getData is null.
        return getData() != null ? getData().size() : 0;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    final class ViewHolder extends BaseAdapter.ViewHolder {
        ImageView iv_head = findViewById(R.id.img);
        TextView title = findViewById(R.id.name);

        ViewHolder() {
            super(R.layout.music_vertical_item);
        }

        @Override
        public void onBindView(int position) {
            CollectListBean bean = getData().get(position);
            title.setText(bean.getTitle());
            String poster = ReleaseServer.picture(bean.getPoster());
            // Unlike the grid adapters, the options are passed through apply on this request, so
            // the GlideRoundTransform with argument 6 and the placeholders affect only this load.
            GlideApp.with(getContext())
                    .load(poster)
                    .apply(new RequestOptions()
                            .transform(new GlideRoundTransform(getContext(), 6))
                            .placeholder(R.drawable.empty_zhengfangxing)
                            .error(R.drawable.empty_zhengfangxing))
                    .into(iv_head);
            // Reports the position from bind time; rebinding a recycled row installs a new
            // listener.
            itemView.setOnClickListener(v -> onClickListener.onClickListener(position));
        }
    }
}
