/*
 * Partial-shadow popup offering seven text options, tv_0 to tv_6; each one reports its own fixed
 * index to the caller and then closes the popup. onCreate runs initView, which looks up the seven
 * views and gives each one a click handler. The index sent to the listener equals the digit in the
 * view id, so tapping tv_4 sends 4. A listener must be set with setOnClickListener before any
 * option is tapped.
 */
package com.example.yanasar_androidx.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.yanasar_androidx.R;
import com.lxj.xpopup.impl.PartShadowPopupView;

public class TiaoSePopup extends PartShadowPopupView {
    private TextView tv_0, tv_1, tv_2, tv_3, tv_4, tv_5, tv_6;


    public TiaoSePopup(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }

    /**
     * Every one of these ids has to exist in tiaose_popup, because each result is used right away
     * to attach a click handler.
     */
    private void initView() {
        tv_0 = findViewById(R.id.tv_0);
        tv_1 = findViewById(R.id.tv_1);
        tv_2 = findViewById(R.id.tv_2);
        tv_3 = findViewById(R.id.tv_3);
        tv_4 = findViewById(R.id.tv_4);
        tv_5 = findViewById(R.id.tv_5);
        tv_6 = findViewById(R.id.tv_6);
        tv_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here, unlike the bottom-sheet dialogs, the listener is called before dismiss, so
                // the caller receives the choice while the popup is still showing.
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
        tv_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClickListener(3);
                dismiss();
            }
        });
        tv_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClickListener(4);
                dismiss();
            }
        });
        tv_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClickListener(5);
                dismiss();
            }
        });
        tv_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClickListener(6);
                dismiss();
            }
        });
    }

    /**
     * Receives indexes in the range 0 to 6 and stays null until the caller sets it.
     */
    private OnClickPopupListener onClickListener;

    public void setOnClickListener(OnClickPopupListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.tiaose_popup;
    }

    /**
     * pos is only ever 0 to 6 here, one value per option view.
     */
    public interface OnClickPopupListener {
        void onClickListener(int pos);
    }
}
