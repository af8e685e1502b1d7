// Stand-in for the unserved XPopup library: base of every popup. The popup is a full-screen view
// (the shadow) shown in its own transparent Dialog; the subclass's impl layout is inflated into a
// content frame inside it on the first show(), right before onCreate(). Subclasses place that frame
// (centre, bottom, next to a view). A tap on the shadow or back dismisses, as PopupInfo allows.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public abstract class BasePopupView extends FrameLayout {

    public PopupInfo popupInfo = new PopupInfo();
    /** The frame the impl layout is inflated into. */
    protected final FrameLayout implFrame;
    private Dialog mDialog;

    public BasePopupView(@NonNull Context context) {
        super(context);
        implFrame = new FrameLayout(context);
        // Clickable so that taps inside the content do not reach the shadow.
        implFrame.setClickable(true);
        addView(implFrame);
        super.setOnClickListener(v -> {
            if (popupInfo.dismissOnTouchOutside) {
                dismiss();
            }
        });
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** Runs once, on the first show(), after the impl layout has been inflated. */
    protected void onCreate() {
    }

    /** Sets where the content frame sits inside the full-screen popup. */
    protected abstract void placeImpl(FrameLayout.LayoutParams params);

    public BasePopupView show() {
        if (mDialog == null) {
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), implFrame, true);
            }
            mDialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
            mDialog.setContentView(this, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Window window = mDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            onCreate();
        }
        setBackgroundColor(popupInfo.hasShadowBg ? 0x7F000000 : Color.TRANSPARENT);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        placeImpl(params);
        implFrame.setLayoutParams(params);
        mDialog.setCancelable(popupInfo.dismissOnBackPressed);
        mDialog.show();
        return this;
    }

    /** Closes the popup; harmless when it is not showing. */
    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
