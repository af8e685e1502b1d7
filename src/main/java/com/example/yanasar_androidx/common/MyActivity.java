package com.example.yanasar_androidx.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;

import com.example.yanasar_androidx.action.ToastAction;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseActivity;

/**
 * Base of the app's screens. onCreate sets the layout, wires the TitleBar found in it (if any) to
 * this screen, applies the status bar, then runs initView and initData once each, before onResume.
 */
public abstract class MyActivity extends BaseActivity
        implements View.OnClickListener, ToastAction, OnTitleBarListener {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private TitleBar mTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity();
    }

    @Override
    protected void initLayout() {
        super.initLayout();
        getTitleBar();
        if (isStatusBarEnabled()) {
            initImmersion();
        }
    }

    /**
     * Whether the status bar takes the page's light look (white, dark icons; Android 6 and up).
     * Returning false leaves the theme's status bar.
     */
    protected boolean isStatusBarEnabled() {
        return true;
    }

    void initImmersion() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(Color.WHITE);
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** Whether swiping may close this screen; the root screen answers false. */
    public boolean isSwipeEnable() {
        return true;
    }

    public Context getContext() {
        return this;
    }

    public MyActivity getActivity() {
        return this;
    }

    /** The TitleBar in the content view, or null when the layout has none. */
    public TitleBar getTitleBar() {
        if (mTitleBar == null) {
            mTitleBar = findTitleBar(findViewById(android.R.id.content));
            if (mTitleBar != null) {
                mTitleBar.setOnTitleBarListener(this);
            }
        }
        return mTitleBar;
    }

    private static TitleBar findTitleBar(View view) {
        if (view instanceof TitleBar) {
            return (TitleBar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TitleBar bar = findTitleBar(group.getChildAt(i));
                if (bar != null) {
                    return bar;
                }
            }
        }
        return null;
    }

    /** The screen title is shown on the TitleBar too. */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (getTitleBar() != null) {
            getTitleBar().setTitle(title);
        }
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onTitleClick(View v) {
    }

    @Override
    public void onRightClick(View v) {
    }

    @Override
    public void onClick(View v) {
    }

    /** Makes this screen the click listener of each view. */
    public void setOnClickListener(@IdRes int... ids) {
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(this, clazz));
    }

    /** The intent's String extra, null when absent. */
    public String getString(String key) {
        return getIntent().getStringExtra(key);
    }

    /** The intent's boolean extra, false when absent. */
    public boolean getBoolean(String key) {
        return getIntent().getBooleanExtra(key, false);
    }

    /** Runs on the main thread; dropped if this screen is destroyed first. */
    public boolean post(Runnable r) {
        return postDelayed(r, 0);
    }

    public boolean postDelayed(Runnable r, long delayMillis) {
        return HANDLER.postAtTime(r, this, SystemClock.uptimeMillis() + delayMillis);
    }

    @Override
    protected void onDestroy() {
        HANDLER.removeCallbacksAndMessages(this);
        super.onDestroy();
    }
}
