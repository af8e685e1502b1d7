// Stand-in for the unserved com.hjq.base library's BaseActivity: an AppCompatActivity that declares
// the layout/initView/initData hooks. It does not run them from onCreate: a subclass calls
// initActivity() (the app's MyActivity does so in onCreate), or calls the hooks itself as
// YinsiActivity does, so each hook runs exactly once.
package com.hjq.base;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {

    /** The content layout, or 0 for a screen without one. */
    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    /** Sets the layout, then runs initView and initData. */
    protected void initActivity() {
        initLayout();
        initView();
        initData();
    }

    protected void initLayout() {
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }
    }
}
