package com.example.yanasar_androidx.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yanasar_androidx.R;

/**
 * Wraps a screen's content. A hint (loading spinner, or a picture with text) can be laid over the
 * content and hidden again; StatusAction drives it.
 */
public class HintLayout extends FrameLayout {

    private View mHintView;
    private View mLoadingView;
    private ImageView mIconView;
    private TextView mTextView;

    public HintLayout(Context context) {
        super(context);
    }

    public HintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A spinner and text; taps are swallowed. */
    public void showLoading(CharSequence text) {
        show(text, null);
        mLoadingView.setVisibility(VISIBLE);
        mIconView.setVisibility(GONE);
    }

    /** A picture and text; a tap calls listener, if any. Empty text hides the text line. */
    public void showHint(Drawable icon, CharSequence text, View.OnClickListener listener) {
        show(text, listener);
        mLoadingView.setVisibility(GONE);
        mIconView.setVisibility(VISIBLE);
        mIconView.setImageDrawable(icon);
    }

    public void hide() {
        if (mHintView != null) {
            mHintView.setVisibility(GONE);
        }
    }

    private void show(CharSequence text, View.OnClickListener listener) {
        if (mHintView == null) {
            mHintView = LayoutInflater.from(getContext()).inflate(R.layout.widget_hint_layout, this, false);
            mLoadingView = mHintView.findViewById(R.id.pb_hint_loading);
            mIconView = mHintView.findViewById(R.id.iv_hint_icon);
            mTextView = mHintView.findViewById(R.id.tv_hint_text);
            addView(mHintView);
        }
        mHintView.setVisibility(VISIBLE);
        mHintView.setOnClickListener(listener);
        mHintView.setClickable(true);
        mTextView.setText(text);
        mTextView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
