// Stand-in for the unserved XPopup library: a popup whose content sits in the middle of the screen,
// at most about three quarters of the screen wide.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class CenterPopupView extends BasePopupView {

    public CenterPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void placeImpl(FrameLayout.LayoutParams params) {
        params.gravity = Gravity.CENTER;
        params.leftMargin = params.rightMargin = getResources().getDisplayMetrics().widthPixels / 8;
    }
}
