/*
 * Shows a numbered list of VideoBean.DianshijuBean items from the video_detail_listname layout.
 * Each row displays its one-based index and a VIP badge, and a tap reports the zero-based position
 * to the listener given to setOnClickListener. The count comes from the data list, and onBindView
 * fills each holder by position.
 */
package com.example.yanasar_androidx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yanasar_androidx.R;
import com.example.yanasar_androidx.common.MyAdapter;
import com.example.yanasar_androidx.http.response.VideoBean;
import com.hjq.base.BaseAdapter;

public class VideoDetailListNameAdapter extends MyAdapter<VideoBean.DianshijuBean> {

    private OnClickListener onClickListener;

    public VideoDetailListNameAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        if (getData()!=null) return getData().size();
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoDetailListNameAdapter.ViewHolder();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
    // 点击监听器
    public interface OnClickListener {
        void onClickListener(int position);
    }

    final class ViewHolder extends BaseAdapter.ViewHolder {
        TextView tv_name =  findViewById(R.id.tv_name);
        ImageView vip =  findViewById(R.id.vip);

        public ViewHolder() {
            super(R.layout.video_detail_listname);
        }

        @Override
        public void onBindView(int position) {
            if (getData() != null) {
                // Binding is skipped when the position is not inside the list.
                if (getData().size() > position){
                    VideoBean.DianshijuBean bean=getData().get(position);
                    // The label is built left to right: for position 0, 0+1 gives 1, and appending
                    // "" turns it into the text "1".
                    tv_name.setText(position+1+"");
                    // Any non-zero getIs_vip shows the badge; only zero hides it.
                    if (bean.getIs_vip()!=0){
                        vip.setVisibility(View.VISIBLE);

                    }else {
                        vip.setVisibility(View.GONE);

                    }


                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reports the zero-based position, which is one less than the number
                            // shown on the row.
                            onClickListener.onClickListener(position);
                        }
                    });

                }

            }
        }
    }
}
