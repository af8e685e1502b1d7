/*
 * Shows a list of comments from PingLunListBean.DataBean rows, each with the commenter's name,
 * time, text, an optional admin reply and a rounded avatar. The RecyclerView asks getItemCount for
 * the row count, onCreateViewHolder builds a ViewHolder that inflates pinglunlist_item, and
 * onBindView fills that holder from the data list held by MyAdapter.
 */
package com.example.yanasar_androidx.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.example.yanasar_androidx.R;
import com.example.yanasar_androidx.common.MyAdapter;
import com.example.yanasar_androidx.helper.GlideRoundTransform;
import com.example.yanasar_androidx.http.glide.GlideApp;
import com.example.yanasar_androidx.http.response.PingLunListBean;
import com.hjq.base.BaseAdapter;

/**
 * 评论列表
 */
public class PingLunListAdapter extends MyAdapter<PingLunListBean.DataBean> {

    private OnClickListener onClickListener;


    public PingLunListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // A null data list counts as zero rows, so nothing is bound before data is set.
        if (getData()!=null) return getData().size();
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder; parent and viewType are not used because the
        // holder inflates its own layout.
        return new PingLunListAdapter.ViewHolder();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
    // 点击监听器
    public interface OnClickListener {
        void onClickListener(int position);
    }

    final class ViewHolder extends BaseAdapter.ViewHolder {
        /**
         * Views are looked up once, when the holder is created, and then reused for whichever row
         * the holder is bound to.
         */
        TextView tv_name =  findViewById(R.id.tv_name);
        TextView tv_time =  findViewById(R.id.tv_time);
        TextView tv_content =  findViewById(R.id.tv_content);
        TextView tv_admincontent =  findViewById(R.id.tv_admincontent);
        ImageView iv_avator =  findViewById(R.id.iv_avator);

        public ViewHolder() {
            super(R.layout.pinglunlist_item);
        }

        @Override
        public void onBindView(int position) {
            // Both checks guard the get call: binding is skipped when there is no list or when the
            // position is past its end, for example position 5 with 5 items.
            if (getData() != null) {
                if (getData().size() > position){
                    PingLunListBean.DataBean bean=getData().get(position);
                    tv_name.setText(bean.getUsername());
                    tv_time.setText(bean.getCreate_time());
                    tv_content.setText(bean.getContent());
                    // The admin reply is written, with a fixed label in front of it, only when the
                    // reply text is non-empty; otherwise the row's reply line is cleared.
                    if (!TextUtils.isEmpty(bean.getAdmin_content())){
                        tv_admincontent.setText(" باشقۇرغۇچى:"+bean.getAdmin_content());
                    }else {
                        tv_admincontent.setText("");
                    }
                    // The avatar is drawn through GlideRoundTransform with the value 8, and a new
                    // options object is built on every bind.
                    RequestOptions requestOptions = new RequestOptions()
                            .transform(new GlideRoundTransform(getContext(), 8));
                    // Glide loads the user picture URL as given, with no server prefix, into the
                    // avatar view.
                    GlideApp.with(getContext()).load(bean.getUserpic()).apply(requestOptions).into(iv_avator);

                }
            }
        }
    }
}
