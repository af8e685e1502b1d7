// Stand-in for the unserved XPopup library: the options XPopup.Builder hands to a popup.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupPosition;

public class PopupInfo {
    public boolean hasShadowBg = true;
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    /** Whether the built-in buttons of confirm popups dismiss the popup when tapped. */
    public boolean autoDismiss = true;
    public View atView;
    public PopupPosition popupPosition;
}
