// Stand-in for the unserved XPopup library: cancel-button callback of XPopup.Builder.asConfirm
// (callers pass null for it).
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
