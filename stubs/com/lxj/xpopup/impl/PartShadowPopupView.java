// Stand-in for the unserved XPopup library: a full-width popup attached to popupInfo.atView, opening
// right above it (PopupPosition.Top) or right below it.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;

public class PartShadowPopupView extends BasePopupView {

    public PartShadowPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void placeImpl(FrameLayout.LayoutParams params) {
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        View atView = popupInfo.atView;
        if (atView == null) {
            params.gravity = Gravity.TOP;
            return;
        }
        int[] location = new int[2];
        atView.getLocationOnScreen(location);
        if (popupInfo.popupPosition == PopupPosition.Top) {
            params.gravity = Gravity.BOTTOM;
            params.bottomMargin = Math.max(0, atView.getRootView().getHeight() - location[1]);
        } else {
            params.gravity = Gravity.TOP;
            params.topMargin = location[1] + atView.getHeight();
        }
    }
}
