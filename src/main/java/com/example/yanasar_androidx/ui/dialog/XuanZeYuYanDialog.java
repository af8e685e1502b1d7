/*
 * Bottom sheet with two choices, line_hanyu and line_weiyu, each of which closes the sheet and
 * reports a string code to the caller: "0" for line_hanyu and "1" for line_weiyu. These codes are
 * strings, in the same form as the yuYan values that WebTextSizePopup and ZhiFuTiShiDialog compare
 * against "0". A listener must be set before either choice is tapped.
 */
package com.example.yanasar_androidx.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.yanasar_androidx.R;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;

public class XuanZeYuYanDialog extends BottomPopupView {

    private TextView line_hanyu, line_weiyu;

    public XuanZeYuYanDialog(Context context) {
        super(context);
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
        line_hanyu = findViewById(R.id.line_hanyu);
        line_weiyu = findViewById(R.id.line_weiyu);

        line_hanyu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // dismiss runs first, so the listener is called while the sheet is already
                // closing.
                dismiss();
                onClickListener.onClickListener("0");
            }
        });

        line_weiyu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                onClickListener.onClickListener("1");
            }
        });
    }


    private OnClickPopupListener onClickListener;

    public void setOnClickListener(OnClickPopupListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickPopupListener {
        /**
         * choice is only ever "0" or "1" when it comes from this class.
         */
        void onClickListener(String choice);
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_xuanzeyuyuan;
    }

}
