/*
 * Builds an input dialog holding one EditText on top of UIDialog.Builder. Setters fill the hint or
 * starting content, and the builder registers itself as show listener so the keyboard opens
 * shortly after display. Clicks on the cancel or confirm view dismiss the dialog and forward to an
 * optional OnListener, with the typed text on confirm.
 */
package com.example.yanasar_androidx.ui.dialog;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.StringRes;

import com.example.yanasar_androidx.R;
import com.example.yanasar_androidx.aop.SingleClick;
import com.hjq.base.BaseDialog;

/**
 *    desc   : 输入对话框
 */
public final class InputDialog {

    public static final class Builder
            extends UIDialog.Builder<Builder>
            implements BaseDialog.OnShowListener {

        /**
         * Looked up in the constructor right after setCustomView; before that call the
         * input_dialog layout is not in place and the lookup would find nothing.
         */
        private final EditText mInputView;

        private OnListener mListener;

        public Builder(Context context) {
            super(context);

            setCustomView(R.layout.input_dialog);
            mInputView = findViewById(R.id.tv_input_message);

            // The builder listens to its own dialog so that onShow can open the keyboard.
            addOnShowListener(this);
        }

        /**
         * The resource variant resolves the string and delegates, so both forms behave the same.
         */
        public Builder setHint(@StringRes int id) {
            return setHint(getString(id));
        }

        public Builder setHint(CharSequence text) {
            mInputView.setHint(text);
            return this;
        }

        public Builder setContent(@StringRes int id) {
            return setContent(getString(id));
        }

        public Builder setContent(CharSequence text) {
            mInputView.setText(text);
            // 将光标移到文本的最后
            int length = mInputView.getText().toString().length();
            // 这里需要先获取焦点才能设置选中位置
            if (length > 0) {
                mInputView.requestFocus();
                mInputView.setSelection(length);
            }
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onShow(BaseDialog dialog) {
            // 延迟弹出软键盘
            postDelayed(() -> getSystemService(InputMethodManager.class).showSoftInput(mInputView, 0), 500);
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            if (viewId == R.id.tv_ui_cancel) {
                autoDismiss();
                // The listener is optional; without it both buttons only dismiss.
                if (mListener != null) {
                    mListener.onCancel(getDialog());
                }

            } else if (viewId == R.id.tv_ui_confirm) {
                autoDismiss();
                if (mListener != null) {
                    // The text is read at click time, so confirm receives what is typed now, which
                    // is an empty string if nothing was entered.
                    mListener.onConfirm(getDialog(), mInputView.getText().toString());
                }
            }
        }
    }

    /**
     * onCancel has an empty default, so callers need implement only onConfirm, and a lambda is
     * enough.
     */
    public interface OnListener {

        /**
         * 点击确定时回调
         */
        void onConfirm(BaseDialog dialog, String content);

        /**
         * 点击取消时回调
         */
        default void onCancel(BaseDialog dialog){

        }
    }
}
