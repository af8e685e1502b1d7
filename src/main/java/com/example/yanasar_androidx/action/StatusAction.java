package com.example.yanasar_androidx.action;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.example.yanasar_androidx.R;
import com.example.yanasar_androidx.widget.HintLayout;

/**
 * Loading, empty and error states shown through the implementer's HintLayout, which covers the
 * content until showComplete hides it.
 */
public interface StatusAction {

    /** The layout the states are shown in; may be null until the views are bound. */
    HintLayout getHintLayout();

    default void showLoading() {
        getHintLayout().showLoading(getHintLayout().getContext().getText(R.string.hint_layout_loading));
    }

    default void showComplete() {
        if (getHintLayout() != null) {
            getHintLayout().hide();
        }
    }

    default void showEmpty() {
        Context context = getHintLayout().getContext();
        showLayout(ContextCompat.getDrawable(context, R.drawable.ic_hint_empty), context.getText(R.string.hint_layout_no_data), null);
    }

    /** Shows the request-error hint; a tap calls retry. */
    default void showError(View.OnClickListener retry) {
        Context context = getHintLayout().getContext();
        showLayout(ContextCompat.getDrawable(context, R.drawable.ic_hint_error), context.getText(R.string.hint_layout_error_request), retry);
    }

    /** Shows the picture and text; a tap on the layout calls listener (null: taps do nothing). */
    default void showLayout(Drawable icon, CharSequence hint, View.OnClickListener listener) {
        getHintLayout().showHint(icon, hint, listener);
    }
}
