// Stand-in for the unserved TitleBar library's (com.hjq.bar) click listener, the old form with
// three abstract methods.
package com.hjq.bar;

import android.view.View;

public interface OnTitleBarListener {

    void onLeftClick(View v);

    void onTitleClick(View v);

    void onRightClick(View v);
}
