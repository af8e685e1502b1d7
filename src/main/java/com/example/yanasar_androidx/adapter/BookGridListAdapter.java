/*
 * Grid adapter for books that binds a caption chosen by the public yuYan language code, a VIP
 * badge and a cover picture resolved through ReleaseServer.picture. Taps are forwarded by position
 * to the listener set with setOnClickListener. yuYan must be set before binding, because equals is
 * called on it.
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

public class BookGridListAdapter extends MyAdapter<BookBean> {
    private OnClickListener onClickListener;
    public String yuYan;

    public interface OnClickListener {
        void onClickListener(int position);
    }

    public BookGridListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // Null data counts as zero items.
        if (getData() != null) {
            return getData().size();
        }
        return 0;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public BookGridListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    final class ViewHolder extends BaseAdapter.ViewHolder {
        ImageView iv_head = findViewById(R.id.img);
        TextView title = findViewById(R.id.name);
        ImageView vip = findViewById(R.id.vip);

        public ViewHolder() {
            super(R.layout.book_grid_item2);
        }

        @Override
        public void onBindView(final int position) {
            // Binds only when the position lies inside the data; otherwise the holder is left
            // untouched.
            if (BookGridListAdapter.this.getData() != null && BookGridListAdapter.this.getData().size() > position) {
                BookBean bookBean = BookGridListAdapter.this.getData().get(position);
                // Language "0" shows the actor field as the caption, any other shows the name.
                this.title.setText(BookGridListAdapter.this.yuYan.equals("0") ? bookBean.getMovie_actor() : bookBean.getName());
                // A zero is_vip_movie hides the badge and any other value shows it. Both branches
                // set visibility, so recycled holders are reset.
                if (bookBean.getIs_vip_movie() == 0) {
                    this.vip.setVisibility(View.GONE);
                } else {
                    this.vip.setVisibility(View.VISIBLE);
                }
                // Relative picture paths are resolved against the server base URL; an empty or
                // null path loads nothing.
                if (!TextUtils.isEmpty(bookBean.getMovie_pic_h())) {
                    // The shared square drawable is shown while loading and on failure.
                    GlideApp.with(BookGridListAdapter.this.getContext()).setDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.empty_zhengfangxing).error(R.drawable.empty_zhengfangxing)).load(ReleaseServer.picture(bookBean.getMovie_pic_h())).into(this.iv_head);
                }
                this.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener is called without a null check, so it has to be registered
                        // before any tap.
                        BookGridListAdapter.this.onClickListener.onClickListener(position);
                    }
                });
            }
        }
    }
}
