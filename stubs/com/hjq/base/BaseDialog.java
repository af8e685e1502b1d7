// Stand-in for the unserved com.hjq.base library's BaseDialog: an AppCompatDialog built by a
// self-typed Builder that holds the content view and the show listeners until show() creates it.
package com.hjq.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;

import com.example.yanasar_androidx.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Builder holds the content view and the show listeners, and show() creates the dialog on its
 * first call. The dialog keeps the Builder's own listener list, so listeners added after the first
 * show() still run on later shows. findViewById and postDelayed need setContentView to have been
 * called first, and dismiss() does nothing before the first show().
 */
public class BaseDialog extends AppCompatDialog {

    public interface OnShowListener {
        void onShow(BaseDialog dialog);
    }

    private final List<OnShowListener> mShowListeners;

    private BaseDialog(Context context, List<OnShowListener> showListeners) {
        super(context, R.style.BaseDialogStyle);
        mShowListeners = showListeners;
        setOnShowListener(dialog -> {
            for (OnShowListener listener : mShowListeners) {
                listener.onShow(this);
            }
        });
    }

    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> {

        private final Context mContext;
        private final List<OnShowListener> mShowListeners = new ArrayList<>();
        private View mContentView;
        private BaseDialog mDialog;

        public Builder(Context context) {
            mContext = context;
        }

        public Context getContext() {
            return mContext;
        }

        /** Inflated against a throwaway parent so the root keeps its LayoutParams (its width). */
        public B setContentView(@LayoutRes int id) {
            mContentView = LayoutInflater.from(mContext).inflate(id, new FrameLayout(mContext), false);
            return (B) this;
        }

        public B addOnShowListener(OnShowListener listener) {
            mShowListeners.add(listener);
            return (B) this;
        }

        public <V extends View> V findViewById(@IdRes int id) {
            return mContentView.findViewById(id);
        }

        public String getString(@StringRes int id) {
            return mContext.getString(id);
        }

        public <S> S getSystemService(Class<S> serviceClass) {
            return ContextCompat.getSystemService(mContext, serviceClass);
        }

        public boolean postDelayed(Runnable action, long delayMillis) {
            return mContentView.postDelayed(action, delayMillis);
        }

        /** Creates the dialog on the first call and shows it. */
        public BaseDialog show() {
            if (mDialog == null) {
                mDialog = new BaseDialog(mContext, mShowListeners);
                mDialog.setContentView(mContentView, mContentView.getLayoutParams());
            }
            mDialog.show();
            return mDialog;
        }

        /** The dialog, or null before the first show(). */
        public BaseDialog getDialog() {
            return mDialog;
        }

        public void dismiss() {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }
    }
}
