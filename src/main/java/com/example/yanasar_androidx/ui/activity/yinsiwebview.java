/*
 * Shows a browser screen from the activity_web_view layout. It finds the hint, progress, refresh
 * and browser views, but only the BrowserView is used: it loads a fixed inline HTML string at
 * reduced text zoom.
 */
package com.example.yanasar_androidx.ui.activity;

import android.widget.ProgressBar;

import com.example.yanasar_androidx.R;
import com.example.yanasar_androidx.common.MyActivity;
import com.example.yanasar_androidx.widget.BrowserView;
import com.example.yanasar_androidx.widget.HintLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class yinsiwebview extends MyActivity {

    private HintLayout mHintLayout;

    private ProgressBar mProgressBar;
    private SmartRefreshLayout mRefreshLayout;

    private BrowserView mBrowserView;
    @Override
    protected void initView() {


        mHintLayout = findViewById(R.id.hl_browser_hint);
        mProgressBar = findViewById(R.id.pb_browser_progress);
        mRefreshLayout = findViewById(R.id.sl_browser_refresh);
        mBrowserView = findViewById(R.id.wv_browser_view);
        // Text zoom is a percentage of the default 100, so 50 draws the page text at half size.
        mBrowserView.getSettings().setTextZoom(50);
        String content = "<html><body>" +"ss"
                + "</body></html>";
        // loadData gets no base URL, so the markup is shown as is, with no page address behind it.
        mBrowserView.loadData(content, "text/html", "utf-8");



    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initData() {

    }
}
