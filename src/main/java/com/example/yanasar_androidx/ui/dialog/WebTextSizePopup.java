/*
 * Partial-shadow popup with three options whose labels depend on the yuYan code passed to the
 * constructor. Each tap reports 0, 1 or 2 to the caller and then closes the popup. initView sets
 * the labels first and the click handlers after, and the reported index is fixed by the view, not
 * by the label set.
 */
package com.example.yanasar_androidx.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.yanasar_androidx.R;
import com.lxj.xpopup.impl.PartShadowPopupView;

public class WebTextSizePopup extends PartShadowPopupView {
    private TextView tv_0, tv_1, tv_2;
    /**
     * Compared with "0" in initView, so it must not be null, since equals is called on it.
     */
    private String yuYan;

    public WebTextSizePopup(Context context, String yuYan) {
        super(context);
        this.yuYan = yuYan;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    private void initView() {
        tv_0 = findViewById(R.id.tv_0);
        tv_1 = findViewById(R.id.tv_1);
        tv_2 = findViewById(R.id.tv_2);

        // "0" selects the Chinese labels; any other value, including other digits, falls through
        // to the second set. In both sets tv_0, tv_1 and tv_2 keep the same order, so the caller's
        // handling of 0, 1 and 2 does not depend on which labels are shown.
        if (yuYan.equals("0")) {
            tv_0.setText("放大");
            tv_1.setText("正常");
            tv_2.setText("缩小");
        } else {
            tv_0.setText("چوڭ");
            tv_1.setText("نورمال");
            tv_2.setText("كىچىك");
        }

        tv_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClickListener(0);
                dismiss();
            }
        });
        tv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClickListener(1);
                dismiss();
            }
        });
        tv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClickListener(2);
                dismiss();
            }
        });

    }

    /**
     * Called with 0 for tv_0, 1 for tv_1 and 2 for tv_2.
     */
    private OnClickPopupListener onClickListener;

    public void setOnClickListener(OnClickPopupListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.textsize_popup;
    }

    public interface OnClickPopupListener {
        void onClickListener(int pos);
    }

}
