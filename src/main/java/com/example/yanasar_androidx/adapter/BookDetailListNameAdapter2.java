/*
 * Numbered list adapter for SongInfo items: each row shows only its 1-based position. A tap passes
 * the position to the listener set through setOnClickListener. It reuses the episode-row layout
 * but binds only the name text.
 */
package com.example.yanasar_androidx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.yanasar_androidx.R;
import com.example.yanasar_androidx.common.MyAdapter;
import com.hjq.base.BaseAdapter;
import com.lzx.starrysky.SongInfo;

public class BookDetailListNameAdapter2 extends MyAdapter<SongInfo> {
    private OnClickListener onClickListener;

    public interface OnClickListener {
        void onClickListener(int position);
    }

    public BookDetailListNameAdapter2(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // Null data is treated as an empty list.
        if (getData() != null) {
            return getData().size();
        }
        return 0;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public BookDetailListNameAdapter2.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    final class ViewHolder extends BaseAdapter.ViewHolder {
        TextView tv_name = findViewById(R.id.tv_name);

        public ViewHolder() {
            super(R.layout.book_detail_listname);
        }

        @Override
        public void onBindView(final int position) {
            // Out-of-range positions are skipped without binding.
            if (BookDetailListNameAdapter2.this.getData() == null || BookDetailListNameAdapter2.this.getData().size() <= position) {
                return;
            }
            // The item contents are not read; position 2 shows "3" whatever the item is.
            this.tv_name.setText("" + (position + 1));
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Requires setOnClickListener to have been called first; there is no null
                    // check.
                    BookDetailListNameAdapter2.this.onClickListener.onClickListener(position);
                }
            });
        }
    }
}
