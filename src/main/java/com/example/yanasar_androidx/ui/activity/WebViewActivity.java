/*
 * Shows a web page whose address comes from the "url" intent extra, with a loading layout, a
 * progress bar, pull-to-refresh and an error layout with a retry action. The back key first walks
 * back through the page history. Once there is no history, leaving opens the home screen when
 * login data is saved and the login screen otherwise. The browser view is resumed, paused and
 * destroyed along with the activity.
 */
package com.example.yanasar_androidx.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.example.yanasar_androidx.R;
import com.example.yanasar_androidx.action.StatusAction;
import com.example.yanasar_androidx.aop.CheckNet;
import com.example.yanasar_androidx.common.MyActivity;
import com.example.yanasar_androidx.helper.SharedPreferencesUtils;
import com.example.yanasar_androidx.http.response.LoginBean;
import com.example.yanasar_androidx.widget.BrowserView;
import com.example.yanasar_androidx.widget.HintLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class WebViewActivity extends MyActivity implements StatusAction, OnRefreshListener {

    private HintLayout mHintLayout;
    private ProgressBar mProgressBar;
    private SmartRefreshLayout mRefreshLayout;
    private BrowserView mBrowserView;
    private LoginBean userInfo;
    /**
     * Filled from the boolean "name" extra in initData.
     */
    private boolean webIntent = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView() {
        mHintLayout = findViewById(R.id.hl_browser_hint);
        mProgressBar = findViewById(R.id.pb_browser_progress);
        mRefreshLayout = findViewById(R.id.sl_browser_refresh);
        mBrowserView = findViewById(R.id.wv_browser_view);

        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        // The loading layout stays until onPageFinished calls showComplete or an error layout
        // replaces it.
        showLoading();
        // Decides in onBackPressed and onRightClick whether to go to the home screen or to login.
        userInfo = SharedPreferencesUtils.getUserBean(this);
        mBrowserView.setBrowserViewClient(new MyBrowserViewClient());
        mBrowserView.setBrowserChromeClient(new MyBrowserChromeClient(mBrowserView));
        webIntent = getBoolean("name");
        mBrowserView.loadUrl(getString("url"));
    }

    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes back while the page has history; otherwise super handles the key, which leads
        // to onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK && mBrowserView.canGoBack()) {
            mBrowserView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so this activity is not finished here; it only starts the next
        // screen on top of it.
        if(userInfo != null){
            toHomeActivity();
        }else{
            toLoginActivity();
        }
    }

    @Override
    public void onRightClick(View view) {
        if(userInfo != null){
            toHomeActivity();
        }else{
            toLoginActivity();
        }
        // Unlike the back key path, the right title bar button also closes this screen after
        // starting the next one.
        finish();
    }

    @Override
    protected void onResume() {
        // Forwards the lifecycle to the browser view before the activity's own handling, and does
        // the same on pause and destroy.
        mBrowserView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mBrowserView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mBrowserView.onDestroy();
        super.onDestroy();
    }

    @CheckNet
    private void reload() {
        mBrowserView.reload();
    }

    /**
     * {@link OnRefreshListener}
     */

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh reloads the page; the spinner is stopped by finishRefresh in
        // onPageFinished.
        mBrowserView.reload();
    }

    private class MyBrowserViewClient extends BrowserView.BrowserViewClient {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // 显示错误提示布局
            post(() -> showError((view2 -> reload())));
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Once the page loads, hides the progress bar, ends any running pull-to-refresh and
            // clears the status layout.
            mProgressBar.setVisibility(View.GONE);
            mRefreshLayout.finishRefresh();
            // 隐藏当前的状态布局
            showComplete();
        }
    }

    /**
     * 网页视图加载视图辅助类
     */
    private class MyBrowserChromeClient extends BrowserView.BrowserChromeClient {

        private MyBrowserChromeClient(BrowserView view) {
            super(view);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The page title replaces the screen title only when the page supplies one.
            if (title != null) {
                setTitle(title);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress runs from 0 to 100 and fills the bar that onPageStarted made visible.
            mProgressBar.setProgress(newProgress);
        }
    }

    private void toLoginActivity(){
        startActivity(new Intent(this, LoginActivity.class));
    }

    private void toHomeActivity(){
        startActivity(new Intent(this, HomeActivity.class));
    }
}
