/*
 * Draws tabs from CopyBean items. Each item's id, not its position, picks the tab's look: its
 * background, its text colour and whether the red line shows. The RecyclerView gets the count from
 * getItemCount and a ViewHolder that inflates select_tab_item from onCreateViewHolder, and
 * onBindView styles each row. A tap reports the row position to the listener given to
 * setOnClickListener.
 */
package com.example.yanasar_androidx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.yanasar_androidx.R;
import com.example.yanasar_androidx.common.MyAdapter;
import com.example.yanasar_androidx.http.response.CopyBean;
import com.hjq.base.BaseAdapter;

public class SelectTabAdapter extends MyAdapter<CopyBean> {

    private OnClickListener onClickListener;

    public SelectTabAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // A null data list means no tabs.
        if (getData()!=null) return getData().size();
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectTabAdapter.ViewHolder();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
    // 点击监听器
    public interface OnClickListener {
        void onClickListener(int position);
    }

    final class ViewHolder extends BaseAdapter.ViewHolder {
        TextView title =  findViewById(R.id.name);
        View red_line =  findViewById(R.id.red_line);

        public ViewHolder() {
            super(R.layout.select_tab_item);
        }

        @Override
        public void onBindView(int position) {
            if (getData() != null) {
                // A position past the end of the list binds nothing, so the holder keeps its old
                // views.
                if (getData().size() > position){
                    CopyBean bean=getData().get(position);
                    title.setText(bean.getName());

                    // Ids map to styles: 0 gives the selected look with the red line and the
                    // accent colour, while 1, 2 and 3 hide the line, use grey text and differ only
                    // in their background.
                    if (bean.getId()==0){//选中
                        itemView.setBackgroundResource(R.color.color_fff9f9f9);
                        red_line.setVisibility(View.VISIBLE);
                        title.setTextColor(getColor(R.color.color_f95033));

                    }else if (bean.getId()==1){//没选择
                        itemView.setBackgroundResource(R.drawable.btn_bg11);
                        red_line.setVisibility(View.GONE);
                        title.setTextColor(getColor(R.color.color_ff666666));
                    }else if (bean.getId()==2){//没选择
                        itemView.setBackgroundResource(R.drawable.btn_bg12);
                        red_line.setVisibility(View.GONE);
                        title.setTextColor(getColor(R.color.color_ff666666));
                    }else if (bean.getId()==3){
                        itemView.setBackgroundResource(R.color.white);
                        red_line.setVisibility(View.GONE);
                        title.setTextColor(getColor(R.color.color_ff666666));

                    }

                    // The listener field is read when the click happens, not at bind time, so a
                    // listener set after the rows are bound still receives taps.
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
