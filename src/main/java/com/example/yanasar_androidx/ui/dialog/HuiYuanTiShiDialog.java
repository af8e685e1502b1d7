/*
 * Centered membership prompt. The constructor stores a language code and a video code, and
 * initView picks one of four messages from them. Both action buttons dismiss the popup and pass
 * the tapped View to the listener, which tells them apart by id.
 */
package com.example.yanasar_androidx.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.example.yanasar_androidx.R;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;

public class HuiYuanTiShiDialog extends CenterPopupView {

    private  OnClickPopupListener onClickListener;
    private TextView tv_content,tv_wancheng,tv_wancheng2;
    public String yuYan="";
    public String video="";
    /**
     * Both codes must be non-null, because initView calls equals on each.
     */
    public HuiYuanTiShiDialog(@NonNull Context context,String language,String bf_video) {
        super(context);
        yuYan=language;
        video=bf_video;
    }
    @Override
    protected void onCreate() {
        super.onCreate();
        initView();
    }
    @Override
    public BasePopupView show() {
        BasePopupView show = super.show();
        return show;
    }
    private void initView(){
        tv_content=findViewById(R.id.tv_content);
        tv_wancheng=findViewById(R.id.tv_wancheng);
        tv_wancheng2=findViewById(R.id.tv_wancheng2);
        tv_wancheng.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The clicked View is passed on so the listener can compare v.getId() with
                // R.id.tv_wancheng or R.id.tv_wancheng2 to pick an action.
                onClickListener.onClickListener(v);
            }
        });
        tv_wancheng2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onClickListener.onClickListener(v);
            }
        });
        // "0" selects Chinese and any other value the Arabic-script texts. Within each language
        // only the message depends on video; the two button labels stay the same. For example,
        // yuYan "0" with video "1" shows "VIP内容只能会员观看".
        if(yuYan.equals("0")){
            if(video.equals("0")){
                tv_content.setText("请成为会员继续享受内容");
                tv_wancheng.setText("成为会员");
                tv_wancheng2.setText("购买电影");
            }else {
                tv_content.setText("VIP内容只能会员观看");
                tv_wancheng.setText("成为会员");
                tv_wancheng2.setText("购买电影");
            }

        }else {
            if(video.equals("0")) {
                tv_content.setText("ئالىي ئەزا بولۇپ داۋامنى ئاڭلاڭ");
                tv_wancheng.setText("ئالىي ئەزا بولۇش");
                tv_wancheng2.setText("ئايرىم سېتىۋېلىش");
            }else {
                tv_content.setText("بۇ مەزمۇننى ئالىي ئەزالار كۆرەلەيدۇ");
                tv_wancheng.setText("ئالىي ئەزا بولۇش");
                tv_wancheng2.setText("ئايرىم سېتىۋېلىش");
            }
        }
    }
    public void setOnClickListener(OnClickPopupListener onClickListening){
        //赋值
        onClickListener = onClickListening;
    }
    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_huiyuantishi;
    }


    public interface OnClickPopupListener {
        void onClickListener(View v);

    }
}
