/*
 * Centered XPopup that announces a new version. Its language code, stored at construction, picks
 * which set of texts initView writes. The single button dismisses the popup and then calls the
 * listener registered through setOnClickListener.
 */
package com.example.yanasar_androidx.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.example.yanasar_androidx.R;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;

public class BanBenDialog extends CenterPopupView {

    private  OnClickPopupListener onClickListener;
    private TextView tv_content,tv_wancheng;
    private String yuYan="";
    /**
     * language must be non-null, since initView calls equals on it.
     */
    public BanBenDialog(@NonNull Context context, String language) {
        super(context);
        yuYan=language;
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
        tv_content=findViewById(R.id.tv_content);
        tv_wancheng=findViewById(R.id.tv_wancheng);
        tv_wancheng.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // setOnClickListener must have been called before the user taps, because the
                // listener is invoked directly.
                onClickListener.onClickListener();
            }
        });
        // Only the exact string "0" picks the Chinese message with the wancheng_han string. Any
        // other code, including an empty string, picks the Arabic-script texts.
        if(yuYan.equals("0")){
            tv_content.setText("有新版本,立即下载体验");
            tv_wancheng.setText(getResources().getString(R.string.wancheng_han));
        }else {
            tv_content.setText("يېڭى نەشىر بايقالدى يېڭلىۋالامسىز ؟");
            tv_wancheng.setText("ماقۇل");
        }
    }
    public void setOnClickListener(OnClickPopupListener onClickListening){
        //赋值
        onClickListener = onClickListening;
    }
    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_banbentishi;
    }


    public interface OnClickPopupListener {
        void onClickListener();

    }
}
