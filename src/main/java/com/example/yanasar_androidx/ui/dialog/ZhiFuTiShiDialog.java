/*
 * Centered popup showing an icon, a message and a button, with all three chosen from the yuYan
 * code and the zhifu flag given to the constructor. initView first makes the button dismiss and
 * then notify the caller, and afterwards fills the three views. There are five outcomes: success
 * or failure for "0", one success message for "5" that ignores zhifu, and success or failure for
 * any other code.
 */
package com.example.yanasar_androidx.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yanasar_androidx.R;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;

public class ZhiFuTiShiDialog extends CenterPopupView {

    private TextView tv_content, tv_wancheng;
    private ImageView iv_img;
    /**
     * true selects the ic_chenggong image and success text, and false selects ic_shibai and
     * failure text, except under code "5".
     */
    private boolean zhifu = false;
    private String yuYan;

    public ZhiFuTiShiDialog(Context context, boolean zhifu, String yuYan) {
        super(context);
        this.zhifu = zhifu;
        this.yuYan = yuYan;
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
        tv_content = findViewById(R.id.tv_content);
        tv_wancheng = findViewById(R.id.tv_wancheng);
        iv_img = findViewById(R.id.iv_img);

        // The listener takes no arguments, so the caller learns only that the button was pressed,
        // not which outcome was shown; it must be set before the tap.
        tv_wancheng.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                onClickListener.onClickListener();
            }
        });


        //0是汉语，其余为维语
        if (yuYan.equals("0")) {
            if (zhifu) {
                iv_img.setImageResource(R.drawable.ic_chenggong);
                tv_content.setText("恭喜您成为会员");
                tv_wancheng.setText(getResources().getString(R.string.wancheng_han));

            } else {
                iv_img.setImageResource(R.drawable.ic_shibai);
                tv_content.setText("支付失败,请重新尝试");
                tv_wancheng.setText("好的");
            }

        } else if (yuYan.equals("5")) {
            // Tested after "0" and before the catch-all branch, so "5" gets its own text; zhifu is
            // not read here, so even a false flag shows ic_chenggong.
            iv_img.setImageResource(R.drawable.ic_chenggong);
            tv_content.setText("  كىنونى ئوڭۇشلۇق سېتىۋالدىڭىز! ");
            tv_wancheng.setText(getResources().getString(R.string.wancheng));

        } else {
            // Example: yuYan "1" with zhifu false reaches this branch and shows ic_shibai with the
            // second failure message and button text.
            if (zhifu) {
                iv_img.setImageResource(R.drawable.ic_chenggong);
                tv_content.setText("مۇبارەك بولسۇن ئالىي ئەزا بولدىڭىز");
                tv_wancheng.setText(getResources().getString(R.string.wancheng));

            } else {
                iv_img.setImageResource(R.drawable.ic_shibai);
                tv_content.setText("پۇل تولەش مەغلۇپ بولدى قايتا سىناڭ");
                tv_wancheng.setText("ماقۇل");
            }
        }
    }


    private OnClickPopupListener onClickListener;

    public void setOnClickListener(OnClickPopupListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickPopupListener {
        void onClickListener();
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_zhifutishi;
    }

}
