/*
 * Default toast helpers for an implementing class: each overload switches the shared ToastUtils
 * view to a monospace typeface, then shows a string resource, an object or text.
 */
package com.example.yanasar_androidx.action;

import android.graphics.Typeface;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;

public interface ToastAction {
    /**
     * ToastUtils' view is cast to TextView, so it must be one.
     */
    default void toast(int resId) {
        ((TextView) ToastUtils.getView()).setTypeface(Typeface.MONOSPACE);
        ToastUtils.show(resId);
    }

    default void toast(Object object) {
        ((TextView) ToastUtils.getView()).setTypeface(Typeface.MONOSPACE);
        ToastUtils.show(object);
    }

    default void toast(CharSequence text) {
        ((TextView) ToastUtils.getView()).setTypeface(Typeface.MONOSPACE);
        ToastUtils.show(text);
    }
}
