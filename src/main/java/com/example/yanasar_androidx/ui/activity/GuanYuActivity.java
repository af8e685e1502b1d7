/*
 * Shows one of three agreement texts as HTML in a BrowserView. initView sets the text zoom to 80%,
 * blocks long-press and installs a client that injects and serves a bundled font. initData takes
 * the "type" extra and posts to appapi/agreement. The success callback picks which agreement field
 * to load from that type.
 */
package com.example.yanasar_androidx.ui.activity;

import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.yanasar_androidx.R;
import com.example.yanasar_androidx.common.MyActivity;
import com.example.yanasar_androidx.http.model.HttpData;
import com.example.yanasar_androidx.http.response.GuanYuRespBean;
import com.example.yanasar_androidx.widget.BrowserView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;

import java.io.IOException;

public class GuanYuActivity extends MyActivity {
    private BrowserView tv_detail;
    protected void initView() {
        init();
        initWebView();
    }
    protected void initData() {
        // Expected to be "1", "2" or "3". Any other value loads nothing, and the view stays empty.
        String type=getIntent().getStringExtra("type");
        //协议类型
        getData(type);
    }
    private void init(){
        tv_detail=findViewById(R.id.tv_detail);
    }
    private void initWebView(){

        //设置缩放减小WebView的Zoom值
        tv_detail.getSettings().setTextZoom(80);

        //取消长按事件（复制粘贴等）
        tv_detail.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Consuming the long press stops the selection and copy menu from appearing.
                return true;
            }
        });
        tv_detail.setLongClickable(false);
        //设置WebView加载自定义字体
        tv_detail.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After each page load, adds a style that declares MyCustomFont from
                // 'font/ugfont.ttf' and forces it on all elements with a line height of 150%. No
                // text colour is set here.
                view.loadUrl("javascript:" +
                        "!function(){s=document.createElement('style');s.innerHTML=" +
                        "\"@font-face{font-family:MyCustomFont;src:url('font/ugfont.ttf');}*{font-family:MyCustomFont !important;line-height:150%;}\";"+
                        "document.getElementsByTagName('head')[0].appendChild(s);" +
                        "document.getElementsByTagName('body')[0].style.fontFamily = \"MyCustomFont\";}()");
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                //拦截font字体链接
                WebResourceResponse webResourceResponse = super.shouldInterceptRequest(webView, url);
                // A null URL cannot be matched, so the superclass result is returned as is.
                if (url == null) return webResourceResponse;
                if (url.contains("ugfont.ttf")) {
                    try {
                        webResourceResponse = new WebResourceResponse("application/x-font-ttf", "UTF8",
                                getAssets().open("font/ugfont.ttf"));
                    } catch (IOException e) {
                        // If the asset cannot be opened, the superclass response is kept.
                        e.printStackTrace();
                    }
                }
                return webResourceResponse;
            }
        });
    }
    //系统协议
    private void getData(String type) {
        // The request carries no parameters. The response holds all three agreement texts, and
        // only the one chosen by type is used.
        EasyHttp.post(this)
                .api("appapi/agreement")
                .request(new OnHttpListener<HttpData<GuanYuRespBean>>() {
                    @Override
                    public void onSucceed(HttpData<GuanYuRespBean> dataHttpData) {
                        // type is captured from initData. A null type would throw here, on the
                        // first equals call.
                        if(type.equals("1")){
                            // The asset base URL lets the injected relative font URL resolve and
                            // be intercepted.
                            tv_detail.loadDataWithBaseURL("file:///android_asset/",dataHttpData.getData().getSystemAgreement(),"text/html","utf-8",null);
                        }else if(type.equals("2")){
                            tv_detail.loadDataWithBaseURL("file:///android_asset/",dataHttpData.getData().getUserAgreement(),"text/html","utf-8",null);
                        }else if(type.equals("3")){
                            tv_detail.loadDataWithBaseURL("file:///android_asset/",dataHttpData.getData().getVipScoreAgreement(),"text/html","utf-8",null);
                        }
                    }
                    @Override
                    public void onFail(Exception e) {
                        // On failure only a toast with the exception message is shown, and the
                        // WebView stays blank.
                        toast(e.getMessage());
                    }
                });
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_guan_yu;
    }
}
