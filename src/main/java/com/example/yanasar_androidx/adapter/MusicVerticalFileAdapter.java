/*
 * Lists SongInfo entries as rows of the same music_vertical_item layout used for collected audio,
 * showing the song name and the cover stored in each SongInfo. No server path is applied:
 * getSongCover is loaded as it is. Taps and long presses both go to one listener object, which
 * implements both callbacks with the row position.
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
import com.hjq.base.BaseAdapter;
import com.lzx.starrysky.SongInfo;

/**
 * Vertical list of downloaded audio: stored cover and name per row. A tap plays, a long press asks
 * to delete.
 */
public class MusicVerticalFileAdapter extends MyAdapter<SongInfo> {

    /**
     * The single receiver of both tap and long-press callbacks. It is read at the moment of the
     * gesture.
     */
    private OnClickListener onClickListener;

    public interface OnClickListener {
        void onClickListener(int position);

        /**
         * Receives the position of the row that was long-pressed.
         */
        void onLongClickListener(int position);
    }

    public MusicVerticalFileAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // An unset or cleared list gives an empty list view.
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
            SongInfo songInfo = getData().get(position);
            title.setText(songInfo.getSongName());
            // The cover value goes straight to Glide, unlike the collected-audio list, which first
            // passes its path through ReleaseServer.picture.
            GlideApp.with(getContext())
                    .load(songInfo.getSongCover())
                    .apply(new RequestOptions()
                            .transform(new GlideRoundTransform(getContext(), 6))
                            .placeholder(R.drawable.empty_zhengfangxing)
                            .error(R.drawable.empty_zhengfangxing))
                    .into(iv_head);
            // Reports the position from bind time; the next bind of a recycled row replaces it.
            itemView.setOnClickListener(v -> onClickListener.onClickListener(position));
            // Consumed, so a long press does not also count as a tap (which would start playback).
            itemView.setOnLongClickListener(v -> {
                onClickListener.onLongClickListener(position);
                return true;
            });
        }
    }
}
