/*
 * Lists VipBean offers as vipshop_item rows. Each row shows the name, the getPrice_2 amount and
 * the getPrice_1 amount struck through, with a background picked by the bean's isCheck flag.
 * Tapping a row's itembox passes its position to the listener from setOnClickListener, which must
 * be set first. Which offer looks selected depends only on the beans' isCheck values at bind time.
 */
package com.example.yanasar_androidx.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yanasar_androidx.R;
import com.example.yanasar_androidx.common.MyAdapter;
import com.example.yanasar_androidx.http.response.VipBean;
import com.hjq.base.BaseAdapter;

public class VipShopAdapter extends MyAdapter<VipBean> {
    private OnClickListener onClickListener;

    @Override
    public int getItemCount() {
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

        TextView title = findViewById(R.id.title);
        TextView money = findViewById(R.id.money);
        TextView remark = findViewById(R.id.remark);
        LinearLayout itembox = findViewById(R.id.itembox);

        public ViewHolder() {
            super(R.layout.vipshop_item);
        }

        @Override
        public void onBindView(int positions) {
            if (getData() == null || getData().size() <= positions) {
                return;
            }
            final int position = positions;
            final VipBean bean = getData().get(position);
            // Prefixing "" turns the value into a String, so a null name shows as the text "null".
            if (!TextUtils.isEmpty("" + bean.getName())) {
                title.setText("" + bean.getName());
            }
            if (!TextUtils.isEmpty("" + bean.getPrice_2())) {
                money.setText("" + bean.getPrice_2());
            }
            if (!TextUtils.isEmpty("" + bean.getPrice_1())) {
                // With a getPrice_1 of 30 the label reads "原价:30元"; setFlags replaces the paint's
                // flags with strike-through alone.
                remark.setText("原价:" + bean.getPrice_1() + "元");
                remark.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }
            if(bean.isCheck()){
                // btn_bg9 marks a checked offer and btn_bg8 every other one; both branches set it
                // because rows are reused.
                itembox.setBackgroundResource(R.drawable.btn_bg9);
            }else {
                itembox.setBackgroundResource(R.drawable.btn_bg8);
            }
            itembox.setOnClickListener(new View.OnClickListener() {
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

    public VipShopAdapter(Context context) {
        super(context);
    }
}
