package com.example.yanasar_androidx.helper.video;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yanasar_androidx.helper.SharedPreferencesUtils;

import cn.jzvd.JzvdStd;

/**
 * JzvdStd with a back button that also shows on the normal screen, and a trial mode. When a trial
 * clip (setVipVideo(true)) plays to its end, an overlay covers the player so it cannot be
 * replayed, and offers to open VIP instead.
 */
public class MyJzvdStd extends JzvdStd {

    public interface OnClickListener {
        /** The back button was tapped outside full screen. */
        void onClickFinshActivityListener();

        /** The "open VIP" button of the trial overlay was tapped. */
        void onClickVipGo();
    }

    private OnClickListener onClickListener;
    private boolean vipVideo;
    private LinearLayout vipLayout;

    public MyJzvdStd(Context context) {
        super(context);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /** True when the clip set up next is only a trial of VIP content. */
    public void setVipVideo(boolean vipVideo) {
        this.vipVideo = vipVideo;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Runs from the super constructor, so vipLayout must have no field initializer.
        boolean han = "0".equals(SharedPreferencesUtils.getYuYan(context));
        float dp = getResources().getDisplayMetrics().density;
        vipLayout = new LinearLayout(context);
        vipLayout.setOrientation(LinearLayout.VERTICAL);
        vipLayout.setGravity(Gravity.CENTER);
        vipLayout.setBackgroundColor(0xCC000000);
        // Takes every touch, so the finished trial cannot be replayed underneath.
        vipLayout.setClickable(true);
        vipLayout.setVisibility(GONE);
        TextView hint = new TextView(context);
        hint.setTextColor(Color.WHITE);
        hint.setText(han ? "试看结束，开通会员观看完整版" : "سىناپ كۆرۈش ئاخىرلاشتى، تولۇق كۆرۈش ئۈچۈن VIP ئېچىڭ");
        vipLayout.addView(hint);
        TextView go = new TextView(context);
        go.setTextColor(Color.WHITE);
        go.setText(han ? "开通会员" : "VIP ئېچىش");
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFF95033);
        background.setCornerRadius(16 * dp);
        go.setBackground(background);
        go.setPadding((int) (20 * dp), (int) (6 * dp), (int) (20 * dp), (int) (6 * dp));
        go.setOnClickListener(v -> {
            if (screen == SCREEN_FULLSCREEN) {
                backPress();
            }
            if (onClickListener != null) {
                onClickListener.onClickVipGo();
            }
        });
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = (int) (12 * dp);
        vipLayout.addView(go, params);
        // Added last to the player's own layout, so it lies above every control.
        ((ViewGroup) topContainer.getParent()).addView(vipLayout,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setScreenNormal() {
        super.setScreenNormal();
        backButton.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == cn.jzvd.R.id.back && screen == SCREEN_NORMAL) {
            if (onClickListener != null) {
                onClickListener.onClickFinshActivityListener();
            }
            return;
        }
        super.onClick(v);
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        vipLayout.setVisibility(GONE);
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        vipLayout.setVisibility(GONE);
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        if (vipVideo) {
            vipLayout.setVisibility(VISIBLE);
            // The top bar stays above the overlay, so its back button can still be used.
            topContainer.bringToFront();
            topContainer.setVisibility(VISIBLE);
        }
    }
}
