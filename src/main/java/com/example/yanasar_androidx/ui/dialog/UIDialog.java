package com.example.yanasar_androidx.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.example.yanasar_androidx.R;
import com.example.yanasar_androidx.helper.SharedPreferencesUtils;
import com.hjq.base.BaseDialog;

/**
 * The common dialog frame: content slot above a cancel and a confirm button, labelled in the
 * chosen language. Both buttons call the builder's onClick.
 */
public final class UIDialog {

    private UIDialog() {}

    public abstract static class Builder<B extends UIDialog.Builder<?>>
            extends BaseDialog.Builder<B> implements View.OnClickListener {

        private final ViewGroup mContainer;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.ui_dialog);
            mContainer = findViewById(R.id.ll_ui_container);
            TextView cancel = findViewById(R.id.tv_ui_cancel);
            TextView confirm = findViewById(R.id.tv_ui_confirm);
            boolean chinese = "0".equals(SharedPreferencesUtils.getYuYan(context));
            cancel.setText(chinese ? R.string.quxiao_han : R.string.quxiao);
            confirm.setText(chinese ? R.string.queding_han : R.string.queding);
            cancel.setOnClickListener(this);
            confirm.setOnClickListener(this);
        }

        /** Puts the layout into the frame's content slot. */
        @SuppressWarnings("unchecked")
        public B setCustomView(@LayoutRes int id) {
            LayoutInflater.from(getContext()).inflate(id, mContainer, true);
            return (B) this;
        }

        /** Closes the dialog; called before the button's listener runs. */
        public void autoDismiss() {
            dismiss();
        }
    }
}
