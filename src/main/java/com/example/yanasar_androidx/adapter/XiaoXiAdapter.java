/*
 * Lists UserMessageBean messages as tongzhi_item rows showing creation time, title and content,
 * and passes a tapped row's position to the listener from setOnClickListener, which must be set
 * before any tap.
 */
package com.example.yanasar_androidx.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.yanasar_androidx.R;
import com.example.yanasar_androidx.common.MyAdapter;
import com.example.yanasar_androidx.http.response.XiaoXiBean;
import com.hjq.base.BaseAdapter;

public class XiaoXiAdapter extends MyAdapter<XiaoXiBean.UserMessageBean> {
    private OnClickListener onClickListener;

    @Override
    public int getItemCount() {
        // Zero rows until a data list is set.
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
         * Looked up once per holder, after the super call with the tongzhi_item layout.
         */
        TextView time = findViewById(R.id.time);
        TextView title = findViewById(R.id.title);
        TextView remark = findViewById(R.id.remark);

        public ViewHolder() {
            super(R.layout.tongzhi_item);
        }

        @Override
        public void onBindView(int positions) {
            // Skips binding when data is missing or the position is past the end of the list.
            if (getData() == null || getData().size() <= positions) {
                return;
            }
            final int position = positions;
            final XiaoXiBean.UserMessageBean bean = getData().get(position);
            // The test checks the value after the "" + conversion, while setText receives the
            // getter's own value.
            if (!TextUtils.isEmpty("" + bean.getCreate_time())) {
                time.setText(bean.getCreate_time());
            }
            if (!TextUtils.isEmpty("" + bean.getTitle())) {
                title.setText(bean.getTitle());
            }
            if (!TextUtils.isEmpty("" + bean.getContent())) {
                remark.setText(bean.getContent());
            }
            // Set on every bind so the click reports the position this row currently shows.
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

    public XiaoXiAdapter(Context context) {
        super(context);
    }
}
