/*
 * Shows stored BookDetailBean entries as grid tiles. Each tile unwraps the inner DataBean of its
 * entry to get the title, VIP flag and cover. yuYan picks which field supplies the title. A tap
 * reports the tile's position, so the caller can look up the same entry in the list it passed to
 * setData. Tiles use the same book_grid_item layout and square placeholder as the collected-books
 * grid.
 */
package com.example.yanasar_androidx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.example.yanasar_androidx.R;
import com.example.yanasar_androidx.common.MyAdapter;
import com.example.yanasar_androidx.http.glide.GlideApp;
import com.example.yanasar_androidx.http.response.BookDetailBean;
import com.example.yanasar_androidx.http.server.ReleaseServer;
import com.hjq.base.BaseAdapter;

/**
 * Grid of the book history: each stored BookDetailBean shows its cover, title and VIP badge.
 */
public class LiShiBookGridAdapter extends MyAdapter<BookDetailBean> {

    /**
     * One listener serves every tile and is looked up at tap time.
     */
    private OnClickListener onClickListener;
    /** "0" titles a tile with getMovie_actor (Chinese), anything else with getName. */
    public String yuYan;

    public interface OnClickListener {
        void onClickListener(int position);
    }

    public LiShiBookGridAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // No list set, or a list dropped by clearData, gives an empty grid.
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
        ImageView vip = findViewById(R.id.vip);

        ViewHolder() {
            super(R.layout.book_grid_item);
        }

        @Override
        public void onBindView(int position) {
            // Binding reads getData() of the stored entry, so each entry in the list needs its
            // inner data object.
            BookDetailBean.DataBean bean = getData().get(position).getData();
            // A null yuYan does not equal "0", so it titles the tile with getName.
            title.setText("0".equals(yuYan) ? bean.getMovie_actor() : bean.getName());
            // Any non-zero flag shows the badge.
            vip.setVisibility(bean.getIs_vip_movie() == 0 ? View.GONE : View.VISIBLE);
            String pic = ReleaseServer.picture(bean.getMovie_pic_h());
            GlideApp.with(getContext())
                    .setDefaultRequestOptions(new RequestOptions()
                            .placeholder(R.drawable.empty_zhengfangxing)
                            .error(R.drawable.empty_zhengfangxing))
                    .load(pic)
                    .into(iv_head);
            // Uses the position from bind time; the next bind of a recycled tile replaces this
            // listener.
            itemView.setOnClickListener(v -> onClickListener.onClickListener(position));
        }
    }
}
