/*
 * Drives a paged list of short videos that share one VideoPlayer and one TextureView. Binding a
 * page only fills its covers, rating, score and title. The player is loaded when onPageSelected
 * reports a page: that page's view is wrapped in a holder, the TextureView is moved into its
 * flVideo frame, and the item's getDuanshipin_url source is prepared. Player state callbacks then
 * switch the cover and play icon on that current holder, and tapping a page pauses or starts the
 * shared player. Taps on tv_guankan go to the listener from setOnClickListener, and release frees
 * the player.
 */
package com.example.yanasar_androidx.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.yanasar_androidx.R;
import com.example.yanasar_androidx.helper.GlideRoundTransform;
import com.example.yanasar_androidx.helper.douyinplay.VideoPlayAdapter;
import com.example.yanasar_androidx.helper.video.VideoPlayer;
import com.example.yanasar_androidx.http.glide.GlideApp;
import com.example.yanasar_androidx.http.response.VideoPlayListBean;
import com.example.yanasar_androidx.http.server.ReleaseServer;

import java.util.List;

public class VideoPlayListAdapter extends VideoPlayAdapter<VideoPlayListAdapter.ViewHolder> {

    private Context mContext;
    private List<VideoPlayListBean.DataBean> mData;
    private VideoPlayer videoPlayer;
    private TextureView textureView;
    /**
     * Holder built around the selected page's view; the state callbacks read this field when they
     * fire.
     */
    private ViewHolder mCurrentHolder;
    private int mCurrentPosition;

    public VideoPlayListAdapter(Context context, List<VideoPlayListBean.DataBean> data) {
        this.mContext = context;
        mData = data;
        videoPlayer = new VideoPlayer();
        textureView = new TextureView(context);
        // The surface is linked to the player once here and afterwards only re-parented between
        // pages.
        videoPlayer.setTextureView(textureView);
    }

    public void release() {
        videoPlayer.release();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.video_playlist_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,  final int pos) {
        final int position = pos;
        // Full-size cover in ivCover, cached on disk as the decoded resource; it is hidden once
        // the video starts rendering and shown again on reset or stop.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.empty_gao)
                .error(R.drawable.empty_gao);
        GlideApp
                .with(mContext)
                .load(ReleaseServer.baseUrl2+mData.get(position).getMovie_pic_w())
                .apply(options)
                .into(holder.ivCover);

        // The same picture again for the small iv_cover, passed through GlideRoundTransform with
        // 12 and using the default disk caching.
        RequestOptions options1 = new RequestOptions()
                .transform(new GlideRoundTransform(mContext,12))
                .placeholder(R.drawable.empty_gao)
                .error(R.drawable.empty_gao);
        GlideApp
                .with(mContext)
                .load(ReleaseServer.baseUrl2+mData.get(position).getMovie_pic_w())
                .apply(options1)
                .into(holder.iv_cover);

        if (!TextUtils.isEmpty(mData.get(position).getScore())) {
            // The score string is halved and truncated for the rating bar, so "7.8" gives 3.9 and
            // a rating of 3; a non-numeric score makes parseDouble throw NumberFormatException.
            double sourceValue = Double.parseDouble(mData.get(position).getScore());
            sourceValue = sourceValue / 2;
            holder.rating_bar.setRating((int)sourceValue);
        }
        if (!TextUtils.isEmpty(mData.get(position).getScore())) {
            holder.tv_score.setText(mData.get(position).getScore());
        }
        if (!TextUtils.isEmpty(mData.get(position).getTitle())) {
            holder.tv_name.setText(mData.get(position).getTitle());
        }

        holder.tv_guankan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClickListener(position);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any state other than PLAYING starts the player, and the play icon on the holder
                // bound here mirrors the result.
                if (videoPlayer.getState() == VideoPlayer.State.PLAYING) {
                    videoPlayer.pause();
                    holder.iv_play.setVisibility(View.VISIBLE);
                } else {
                    videoPlayer.start();
                    holder.iv_play.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout flVideo;
        private ImageView ivCover;
        private ImageView iv_cover;
        private RatingBar rating_bar;
        private TextView tv_name;
        private TextView tv_score;
        private TextView tv_guankan;
        private ImageView iv_play;

        ViewHolder(View view) {
            super(view);
            flVideo = view.findViewById(R.id.flVideo);
            ivCover = view.findViewById(R.id.ivCover);
            iv_cover = view.findViewById(R.id.iv_cover);
            rating_bar = view.findViewById(R.id.rating_bar);
            tv_name = view.findViewById(R.id.tv_name);
            tv_score = view.findViewById(R.id.tv_score);
            tv_guankan = view.findViewById(R.id.tv_guankan);
            iv_play = view.findViewById(R.id.iv_play);
        }
    }

    @Override
    public void onPageSelected(int position, View itemView) {
        mCurrentPosition = position;
        // A fresh holder is built around the page's view to reach its child views, since this
        // callback receives only the view, not the bound holder.
        mCurrentHolder =new  ViewHolder(itemView);
        playVideo();
    }

    /**
     * Steps run in order: reset, install callbacks, attach the surface to the current page, then
     * set the source and prepare. The listener is replaced on each call, and its callbacks act on
     * whichever holder is current when they fire.
     */
    private void playVideo() {
        videoPlayer.reset();
        videoPlayer.setOnStateChangeListener(new VideoPlayer.OnStateChangeListener() {
            @Override
            public void onReset() {
                mCurrentHolder.iv_play.setVisibility(View.GONE);
                mCurrentHolder.ivCover.setVisibility(View.VISIBLE);
            }

            @Override
            public void onRenderingStart() {
                mCurrentHolder.ivCover.setVisibility(View.GONE);
            }

            @Override
            public void onPause() {
                mCurrentHolder.iv_play.setVisibility(View.VISIBLE);
            }

            @Override
            public void onStop() {
                mCurrentHolder.ivCover.setVisibility(View.VISIBLE);
            }

            @Override
            public void onComplete() {
                // Playback restarts at the end, so a clip loops until the page changes or it is
                // paused.
                videoPlayer.start();
                mCurrentHolder.iv_play.setVisibility(View.GONE);
            }

            @Override
            public void onProgressUpdate(float progress) {

            }
        });
        // A view can have only one parent, so the surface is detached from the previous page's
        // frame before being added here; nothing changes if it already sits in this frame.
        if (textureView.getParent() != mCurrentHolder.flVideo) {
            if (textureView.getParent() != null) {
                ((FrameLayout) textureView.getParent()).removeView(textureView);
            }
            mCurrentHolder.flVideo.addView(textureView);
        }
        videoPlayer.setDataSource(mData.get(mCurrentPosition).getDuanshipin_url());
        videoPlayer.prepare();
    }

    /**
     * Pauses the shared player; icons change here only through the state callbacks.
     */
    public void videoPause(){
        videoPlayer.pause();
    }

    public interface OnClickListener {
        void onClickListener(int position);
    }

    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

}
