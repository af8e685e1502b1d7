/*
 * Bottom share sheet with two target buttons and a cancel row. Each target button reports the
 * choice as a boolean to the listener set through setOnClickListener; only the cancel row
 * dismisses.
 */
package com.example.yanasar_androidx.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.example.yanasar_androidx.R;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;

public class FenXiangDialog extends BottomPopupView {
    private  OnClickPopupListener onClickListener;
    private ImageView line_haoyou,line_pengyouquan;
    private LinearLayout line_quxiao;
    public FenXiangDialog(@NonNull Context context) {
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
    private void initView(){

        line_haoyou=findViewById(R.id.line_haoyou);
        line_pengyouquan=findViewById(R.id.line_pengyouquan);
        line_quxiao=findViewById(R.id.line_quxiao);
        line_haoyou.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // false marks the line_haoyou target. The sheet stays open, so the listener must
                // dismiss it if needed.
                onClickListener.onClickListener(false);

            }
        });
        line_pengyouquan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // true marks the line_pengyouquan target; as above, the sheet is not dismissed
                // here.
                onClickListener.onClickListener(true);

            }
        });
        line_quxiao.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });
    }
    /**
     * Must be called before either target is tapped, since both handlers call the listener without
     * a check.
     */
    public void setOnClickListener(OnClickPopupListener onClickListening){
        //赋值
        onClickListener = onClickListening;
    }
    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_fenxiang;
    }


    public interface OnClickPopupListener {
        /**
         * Receives true only from line_pengyouquan and false only from line_haoyou.
         */
        void onClickListener(boolean Ispengyouquan);

    }
}
