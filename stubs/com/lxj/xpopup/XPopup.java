// Stand-in for the unserved XPopup library: XPopup.Builder collects popup options and hands them to
// a popup: a custom one (asCustom) or a built-in confirm or loading popup, both built in code.
package com.lxj.xpopup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.core.PopupInfo;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public final class XPopup {

    private XPopup() {
    }

    public static class Builder {
        private final Context mContext;
        private final PopupInfo mInfo = new PopupInfo();

        public Builder(Context context) {
            mContext = context;
        }

        /** Accepted for compatibility; the popup's shadow is drawn inside its own window only. */
        public Builder hasStatusBarShadow(boolean hasStatusBarShadow) {
            return this;
        }

        public Builder hasShadowBg(boolean hasShadowBg) {
            mInfo.hasShadowBg = hasShadowBg;
            return this;
        }

        public Builder autoDismiss(boolean autoDismiss) {
            mInfo.autoDismiss = autoDismiss;
            return this;
        }

        public Builder dismissOnBackPressed(boolean dismissOnBackPressed) {
            mInfo.dismissOnBackPressed = dismissOnBackPressed;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean dismissOnTouchOutside) {
            mInfo.dismissOnTouchOutside = dismissOnTouchOutside;
            return this;
        }

        public Builder atView(View atView) {
            mInfo.atView = atView;
            return this;
        }

        public Builder popupPosition(PopupPosition popupPosition) {
            mInfo.popupPosition = popupPosition;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = mInfo;
            return popupView;
        }

        /** A title, a message and confirm/cancel buttons; isHideCancel drops the cancel button. */
        public BasePopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelText,
                                       CharSequence confirmText, OnConfirmListener confirmListener,
                                       OnCancelListener cancelListener, boolean isHideCancel) {
            return asCustom(new ConfirmPopup(mContext, title, content, cancelText, confirmText,
                    confirmListener, cancelListener, isHideCancel));
        }

        /** A spinner with a title; it stays until dismissed. */
        public BasePopupView asLoading(CharSequence title) {
            return asCustom(new LoadingPopup(mContext, title));
        }
    }

    /** Base of the built-in popups: a rounded white card holding a vertical list of views. */
    private abstract static class CardPopup extends CenterPopupView {
        final LinearLayout mCard;
        final int mPad;

        CardPopup(Context context) {
            super(context);
            mPad = (int) (20 * getResources().getDisplayMetrics().density);
            mCard = new LinearLayout(context);
            mCard.setOrientation(LinearLayout.VERTICAL);
            mCard.setGravity(Gravity.CENTER_HORIZONTAL);
            mCard.setPadding(mPad, mPad, mPad, mPad);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(mPad / 2f);
            mCard.setBackground(bg);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            implFrame.addView(mCard);
        }

        TextView text(CharSequence text, float sp, int color) {
            TextView view = new TextView(getContext());
            view.setText(text);
            view.setTextSize(sp);
            view.setTextColor(color);
            view.setGravity(Gravity.CENTER);
            view.setPadding(mPad / 2, mPad / 2, mPad / 2, mPad / 2);
            return view;
        }
    }

    private static final class ConfirmPopup extends CardPopup {
        ConfirmPopup(Context context, CharSequence title, CharSequence content, CharSequence cancelText,
                     CharSequence confirmText, OnConfirmListener confirmListener,
                     OnCancelListener cancelListener, boolean isHideCancel) {
            super(context);
            mCard.addView(text(title, 18, Color.BLACK));
            mCard.addView(text(content, 15, Color.DKGRAY));
            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.END);
            TextView cancel = text(cancelText, 16, Color.GRAY);
            cancel.setOnClickListener(v -> {
                if (popupInfo.autoDismiss) {
                    dismiss();
                }
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            });
            if (!isHideCancel) {
                buttons.addView(cancel);
            }
            TextView confirm = text(confirmText, 16, 0xFF1E88E5);
            confirm.setOnClickListener(v -> {
                if (popupInfo.autoDismiss) {
                    dismiss();
                }
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            });
            buttons.addView(confirm);
            mCard.addView(buttons, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    private static final class LoadingPopup extends CardPopup {
        LoadingPopup(Context context, CharSequence title) {
            super(context);
            mCard.addView(new ProgressBar(context));
            mCard.addView(text(title, 15, Color.DKGRAY));
        }
    }
}
