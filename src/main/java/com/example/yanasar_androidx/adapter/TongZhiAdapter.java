/*
 * Lists XiaoXiBean.GlobalMessageBean messages, and each row shows a creation time, a title and the
 * message content from the tongzhi_item layout. getItemCount treats a missing list as empty,
 * onCreateViewHolder makes a fresh ViewHolder, and onBindView fills it by position. Each of the
 * three text fields is written in both branches of its check, so a recycled row does not keep a
 * previous message's text. A tap passes the row position to the listener registered with
 * setOnClickListener.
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

public class TongZhiAdapter extends MyAdapter<XiaoXiBean.GlobalMessageBean> {

    private OnClickListener onClickListener;

    public TongZhiAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // The row count follows the data list, and null gives zero.
        if (getData()!=null) return getData().size();
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The unqualified name refers to the nested ViewHolder below, which inflates tongzhi_item.
        return new ViewHolder();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
    // 点击监听器
    public interface OnClickListener {
        void onClickListener(int position);
    }

    final class ViewHolder extends BaseAdapter.ViewHolder {
        TextView time =  findViewById(R.id.time);
        TextView title =  findViewById(R.id.title);
        TextView remark =  findViewById(R.id.remark);

        public ViewHolder() {
            super(R.layout.tongzhi_item);
        }

        @Override
        public void onBindView(int position) {
            if (getData() != null) {
                // Positions past the end of the list are skipped; for example, position 4 with 4
                // messages binds nothing.
                if (getData().size() > position){
                    XiaoXiBean.GlobalMessageBean bean=getData().get(position);

                    // Appending "" turns null into "null", so only an empty string takes the else
                    // branch, which clears the text. A null value still reaches setText. The same
                    // rule applies to title and content below.
                    if (!TextUtils.isEmpty(bean.getCreate_time()+"")) {
                        time.setText(bean.getCreate_time());
                    }else {
                        time.setText("");
                    }
                    if (!TextUtils.isEmpty(bean.getTitle()+"")) {
                        title.setText(bean.getTitle());
                    }else {
                        title.setText("");
                    }
                    if (!TextUtils.isEmpty(bean.getContent()+"")) {
                        remark.setText(bean.getContent());
                    }else {
                        remark.setText("");
                    }
                    // The position reported is the one captured when this row was bound.
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onClickListener.onClickListener(position);
                        }
                    });
                }
            }
        }
    }
}
