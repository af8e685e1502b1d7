/*
 * Grid adapter for books whose caption depends on the public yuYan language code. It loads each
 * cover from the base URL plus the picture path, using a square placeholder that also serves on
 * error, and shows a VIP badge. Taps report the position to the listener from setOnClickListener.
 * yuYan has to be assigned before the first bind, because binding calls equals on it.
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

public class BookGridAdapter2 extends MyAdapter<BookBean> {
    private OnClickListener onClickListener;
    public String yuYan;

    public interface OnClickListener {
        void onClickListener(int position);
    }

    public BookGridAdapter2(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // Null data is treated as an empty grid.
        if (getData() != null) {
            return getData().size();
        }
        return 0;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public BookGridAdapter2.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    final class ViewHolder extends BaseAdapter.ViewHolder {
        ImageView iv_head = findViewById(R.id.img);
        ImageView vip = findViewById(R.id.vip);
        TextView title = findViewById(R.id.name);

        public ViewHolder() {
            super(R.layout.book_grid_item);
        }

        @Override
        public void onBindView(final int position) {
            // Out-of-range positions are skipped, so nothing is bound for them.
            if (BookGridAdapter2.this.getData() == null || BookGridAdapter2.this.getData().size() <= position) {
                return;
            }
            BookBean bookBean = BookGridAdapter2.this.getData().get(position);
            // Language "0" shows the actor field as the title, any other shows the name.
            this.title.setText("");
            // The comparison is on the string "0"; a code such as "1" or "2" falls to the name
            // branch.
            if (BookGridAdapter2.this.yuYan.equals("0")) {
                // An empty actor or name leaves the caption cleared above, so a recycled holder
                // shows no other book's caption.
                if (!TextUtils.isEmpty(bookBean.getMovie_actor())) {
                    this.title.setText(bookBean.getMovie_actor());
                }
            } else if (!TextUtils.isEmpty(bookBean.getName())) {
                this.title.setText(bookBean.getName());
            }
            // Only is_vip_movie == 0 hides the badge.
            if (bookBean.getIs_vip_movie() == 0) {
                this.vip.setVisibility(View.GONE);
            } else {
                this.vip.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(bookBean.getMovie_pic_h())) {
                // Placeholder and error image are the same drawable, so a failed load looks like a
                // cell still loading. The URL is the base URL joined with the stored path.
                GlideApp.with(BookGridAdapter2.this.getContext()).setDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.empty_zhengfangxing).error(R.drawable.empty_zhengfangxing)).load(ReleaseServer.baseUrl + bookBean.getMovie_pic_h()).into(this.iv_head);
            } else {
                // Clearing cancels any pending load into this view and drops the picture a
                // recycled holder showed.
                GlideApp.with(BookGridAdapter2.this.getContext()).clear(this.iv_head);
            }
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Needs a listener set beforehand; the tap calls it unconditionally.
                    BookGridAdapter2.this.onClickListener.onClickListener(position);
                }
            });
        }
    }
}
