/*
 * Shows local .mp4 files in the book_grid_item2 grid. Each File row gets a title made from its
 * name with the ".mp4" part cut off, and an image that Glide loads from the file path. A short tap
 * and a long press each report the row position to their own method of the listener set through
 * setOnClickListener. getItemCount follows the data list, and onBindView fills each holder by
 * position.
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
import com.hjq.base.BaseAdapter;

import java.io.File;

public class VideoGridListFileAdapter extends MyAdapter<File> {

    private OnClickListener onClickListener;

    public VideoGridListFileAdapter(Context context) {
        super(context);
    }

    /**
     * A downloaded file's title: its name up to the first ".mp4", if it has one. For example,
     * "clip.mp4" becomes "clip", because indexOf returns 4 and substring(0, 4) takes "clip".
     */
    public static String title(String name) {
        // With no ".mp4" the whole name is kept, so "notes.txt" stays as it is; for "a.mp4.bak"
        // indexOf gives 1, and the result is "a".
        int end = name.indexOf(".mp4");
        return name.substring(0, end < 0 ? name.length() : end);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        if (getData()!=null) return getData().size();
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoGridListFileAdapter.ViewHolder();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
    // 点击监听器
    public interface OnClickListener {
        /**
         * Called with the position of a tapped row.
         */
        void onClickListener(int position);
        /**
         * Called with the position of a long-pressed row.
         */
        void onLongClickListener(int position);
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
                    File file=getData().get(position);
                    // An empty file name leaves the previous title in place.
                    if (!TextUtils.isEmpty(file.getName())) {
                        title.setText(title(file.getName()));
                    }

                    // The file path is handed to Glide as a local source, with empty_zhengfangxing
                    // as placeholder and error image.
                    GlideApp.with(getContext())
                            .setDefaultRequestOptions(new RequestOptions()
                                    .placeholder(R.drawable.empty_zhengfangxing)
                                    .error(R.drawable.empty_zhengfangxing))
                            .load(file.getPath())
                            .into(iv_head);

                    // Both handlers use the position captured at bind time.
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onClickListener.onClickListener(position);
                        }
                    });
                    // Returning true consumes the long press, so Android does not also perform
                    // the normal click on release.
                    itemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            onClickListener.onLongClickListener(position);
                            return true;
                        }
                    });
                }
            }
        }
    }
}
