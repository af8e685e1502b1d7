package com.example.yanasar_androidx.common;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.IdRes;

import com.example.yanasar_androidx.action.ToastAction;
import com.hjq.base.BaseFragment;

/**
 * Base of the app's fragments. The root view comes from getLayoutId(); initView and initData run
 * once each, before the first onResume.
 */
public abstract class MyFragment extends BaseFragment implements View.OnClickListener, ToastAction {

    @Override
    public void onResume() {
        super.onResume();
        if (isStatusBarEnabled() && getActivity() instanceof MyActivity) {
            ((MyActivity) getActivity()).initImmersion();
        }
    }

    /** Whether this page applies the light status bar when it is shown; off unless overridden. */
    protected boolean isStatusBarEnabled() {
        return false;
    }

    /** Key events the host passes to the shown page; true means handled. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onClick(View v) {
    }

    /** Makes this fragment the click listener of each view in its root view. */
    public void setOnClickListener(@IdRes int... ids) {
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(getContext(), clazz));
    }
}
