/*
 * Episode list adapter that labels each row with its 1-based number and shows a VIP badge for VIP
 * episodes other than the first. Rows are bound from the adapter's data, and a tap reports the row
 * position to the listener set through setOnClickListener.
 */
package com.example.yanasar_androidx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yanasar_androidx.R;
import com.example.yanasar_androidx.common.MyAdapter;
import com.example.yanasar_androidx.http.response.EpisodeBean;
import com.hjq.base.BaseAdapter;

public class BookDetailListNameAdapter extends MyAdapter<EpisodeBean> {
    /**
     * Never assigned or read by the methods shown here.
     */
    private String bookName;
    private OnClickListener onClickListener;

    public interface OnClickListener {
        void onClickListener(int position);
    }

    public BookDetailListNameAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // Null data counts as an empty list, so no rows are created.
        if (getData() != null) {
            return getData().size();
        }
        return 0;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public BookDetailListNameAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    final class ViewHolder extends BaseAdapter.ViewHolder {
        ImageView vip = findViewById(R.id.vip);
        TextView tv_name = findViewById(R.id.tv_name);

        public ViewHolder() {
            super(R.layout.book_detail_listname);
        }

        @Override
        public void onBindView(final int position) {
            // Skips positions past the end of the data, leaving the holder's views as they are.
            if (BookDetailListNameAdapter.this.getData() == null || BookDetailListNameAdapter.this.getData().size() <= position) {
                return;
            }
            EpisodeBean episodeBean = BookDetailListNameAdapter.this.getData().get(position);
            // The label is the position plus one, so position 4 shows "5".
            this.tv_name.setText("" + (position + 1));
            // The first episode never shows the VIP badge.
            if (episodeBean.getIs_vip() != 0) {
                if (position == 0) {
                    // Every branch sets the badge, which resets recycled holders.
                    this.vip.setVisibility(View.GONE);
                } else {
                    this.vip.setVisibility(View.VISIBLE);
                }
            } else {
                this.vip.setVisibility(View.GONE);
            }
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A listener must be set before the first tap, because the call has no null
                    // check.
                    BookDetailListNameAdapter.this.onClickListener.onClickListener(position);
                }
            });
        }
    }
}
