/*
 * Bottom sheet that lists the entries of a PingLunListBean in a vertical RecyclerView, or shows
 * the tv_tishi hint when there are none. onCreate calls initView, which looks up the views,
 * creates the adapter through initrecyclerView, wires the close icon to dismiss, and then chooses
 * between the list and the hint. The bean is read only once, at creation, so the sheet shows the
 * data as it was at that point.
 */
package com.example.yanasar_androidx.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yanasar_androidx.R;
import com.example.yanasar_androidx.adapter.PingLunListAdapter;
import com.example.yanasar_androidx.http.response.PingLunListBean;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;

public class PingLunListDialog extends BottomPopupView {

    private ImageView ic_close;
    private RecyclerView recyclerView;
    private PingLunListAdapter pingLunListAdapter;
    /**
     * May be null; initView treats null the same as an empty list.
     */
    private PingLunListBean pingLunListBean;
    private TextView tv_tishi;


    public PingLunListDialog(Context context, PingLunListBean pingLunListBean) {
        super(context);
        this.pingLunListBean = pingLunListBean;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }


    @Override
    public BasePopupView show() {
        return super.show();
    }


    private void initView() {
        ic_close = findViewById(R.id.close);
        recyclerView = findViewById(R.id.recyclerView);
        tv_tishi = findViewById(R.id.tv_tishi);
        // Must run before the data check below, which calls setData on the adapter created here.
        initrecyclerView();

        ic_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Example: a bean whose getData() holds 3 items hides the hint and gives those 3 items to
        // the adapter, while a null bean or 0 items leaves the list empty and shows the hint. The
        // null check comes first so getData() is never called on a null bean.
        if (pingLunListBean != null && pingLunListBean.getData().size() > 0) {
            tv_tishi.setVisibility(GONE);
            pingLunListAdapter.setData(pingLunListBean.getData());
        } else {
            tv_tishi.setVisibility(VISIBLE);
        }

    }

    private void initrecyclerView() {
        pingLunListAdapter = new PingLunListAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(pingLunListAdapter);
    }

    private OnClickPopupListener onClickListener;

    public void setOnClickListener(OnClickPopupListener onClickListener) {
        this.onClickListener = onClickListener;
    }


    public interface OnClickPopupListener {
        void onClickListener(int pos);
    }


    /**
     * This is the same layout resource MusicLieBiaoDialog2 uses, so it must contain close and
     * recyclerView views, and also a tv_tishi view for this class.
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_music_liebiao;
    }


}
