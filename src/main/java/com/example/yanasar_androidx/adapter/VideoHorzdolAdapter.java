/*
 * Shows a list of VideoBean items as video_horz_item rows. Each row loads its picture with Glide
 * from ReleaseServer.baseUrl2 plus the item's getMovie_pic_h path, shows or hides the vip badge
 * from getIs_vip_movie, and reports taps by position to the listener given through
 * setOnClickListener. That listener must be set before any row is tapped, because the click
 * handler calls it directly.
 */
package com.example.yanasar_androidx.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.yanasar_androidx.R;
import com.example.yanasar_androidx.common.MyAdapter;
import com.example.yanasar_androidx.http.glide.GlideApp;
import com.example.yanasar_androidx.http.response.VideoBean;
import com.example.yanasar_androidx.http.server.ReleaseServer;
import com.hjq.base.BaseAdapter;

public class VideoHorzdolAdapter extends MyAdapter<VideoBean> {
    private OnClickListener onClickListener;

    @Override
    public int getItemCount() {
        // Reports zero rows while no data list has been set.
        if (getData() != null) {
            return getData().size();
        } else {
            return 0;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return new ViewHolder();
    }

    final class ViewHolder extends BaseAdapter.ViewHolder {
        /**
         * Field initializers run after the constructor's super call with the layout id, so these
         * lookups happen once per holder rather than on each bind.
         */
        ImageView iv_head = findViewById(R.id.img);
        ImageView isVip = findViewById(R.id.vip);

        public ViewHolder() {
            super(R.layout.video_horz_item);
        }

        @Override
        public void onBindView(int positions) {
            if (getData() == null || getData().size() <= positions) {
                return;
            }
            final int position = positions;
            final VideoBean bean = getData().get(position);
            // The picture is loaded only when a path is present; otherwise the image view is left
            // as it was.
            if (!TextUtils.isEmpty(bean.getMovie_pic_h())) {
                GlideApp.with(getContext())
                        .load(ReleaseServer.baseUrl2 + bean.getMovie_pic_h())
                        .into(iv_head);
            }
            // The badge is shown only when the flag is 0; any other value hides it.
            if (bean.getIs_vip_movie() == 0) {
                isVip.setVisibility(View.VISIBLE);
            } else {
                isVip.setVisibility(View.GONE);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onClickListener(position);
                }
            });
        }
    }

    public interface OnClickListener {
        void onClickListener(int position);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public VideoHorzdolAdapter(Context context) {
        super(context);
    }
}
