/*
 * Grid adapter for books that loads each cover picture with Glide, shows a VIP badge when
 * is_vip_movie is nonzero, and reports taps by position to the listener from setOnClickListener.
 * The title is hidden on every cell except one case: when the data holds exactly six books, the
 * fourth shows its name.
 */
package com.example.yanasar_androidx.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yanasar_androidx.R;
import com.example.yanasar_androidx.common.MyAdapter;
import com.example.yanasar_androidx.http.glide.GlideApp;
import com.example.yanasar_androidx.http.response.BookBean;
import com.example.yanasar_androidx.http.server.ReleaseServer;
import com.hjq.base.BaseAdapter;

public class BookGridAdapter extends MyAdapter<BookBean> {
    private OnClickListener onClickListener;

    public interface OnClickListener {
        void onClickListener(int position);
    }

    public BookGridAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // Null data yields zero items.
        if (getData() != null) {
            return getData().size();
        }
        return 0;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public BookGridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    final class ViewHolder extends BaseAdapter.ViewHolder {
        ImageView iv_head = findViewById(R.id.img);
        TextView title = findViewById(R.id.tv_title);
        ImageView vip = findViewById(R.id.vip);

        public ViewHolder() {
            super(R.layout.books_grid_item);
        }

        @Override
        public void onBindView(final int position) {
            // Positions beyond the data are left unbound.
            if (BookGridAdapter.this.getData() == null || BookGridAdapter.this.getData().size() <= position) {
                return;
            }
            BookBean bookBean = BookGridAdapter.this.getData().get(position);
            // With exactly six items, the fourth one shows its title and loads its picture as-is.
            if (BookGridAdapter.this.getData().size() == 6) {
                // Position 3 is the fourth cell. Its picture path is loaded as given, without the
                // base URL, so for this layout it must be a full URL. With 6 items, position 3
                // loads getMovie_pic_h() directly. With 7 items, the same position loads baseUrl
                // plus the path.
                if (position == 3) {
                    this.title.setVisibility(View.VISIBLE);
                    this.title.setText(bookBean.getName());
                    // An empty or null path starts no load, so the view keeps whatever it showed
                    // before.
                    if (!TextUtils.isEmpty(bookBean.getMovie_pic_h())) {
                        GlideApp.with(BookGridAdapter.this.getContext()).load(bookBean.getMovie_pic_h()).into(this.iv_head);
                    }
                } else {
                    this.title.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(bookBean.getMovie_pic_h())) {
                        // Other cells prepend the server base URL to the stored relative path.
                        GlideApp.with(BookGridAdapter.this.getContext()).load(ReleaseServer.baseUrl + bookBean.getMovie_pic_h()).into(this.iv_head);
                    }
                }
            } else {
                this.title.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(bookBean.getMovie_pic_h())) {
                    GlideApp.with(BookGridAdapter.this.getContext()).load(ReleaseServer.baseUrl + bookBean.getMovie_pic_h()).into(this.iv_head);
                }
            }
            // Only 0 hides the badge; any other value, including negatives, shows it.
            if (bookBean.getIs_vip_movie() == 0) {
                this.vip.setVisibility(View.GONE);
            } else {
                this.vip.setVisibility(View.VISIBLE);
            }
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // setOnClickListener must run before any tap, since the listener is called
                    // without a null check.
                    BookGridAdapter.this.onClickListener.onClickListener(position);
                }
            });
        }
    }
}
