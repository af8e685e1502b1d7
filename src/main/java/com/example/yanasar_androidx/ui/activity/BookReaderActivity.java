package com.example.yanasar_androidx.ui.activity;

import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yanasar_androidx.R;
import com.example.yanasar_androidx.aop.SingleClick;
import com.example.yanasar_androidx.common.MyActivity;
import com.example.yanasar_androidx.helper.SharedPreferencesUtils;
import com.example.yanasar_androidx.http.model.HttpData;
import com.example.yanasar_androidx.http.request.BookDetailApi;
import com.example.yanasar_androidx.http.response.BookDetailBean;
import com.example.yanasar_androidx.http.response.LoginBean;
import com.example.yanasar_androidx.ui.dialog.HuiYuanTiShiDialog;
import com.example.yanasar_androidx.ui.dialog.MusicLieBiaoDialog2;
import com.example.yanasar_androidx.ui.dialog.TiaoSePopup;
import com.example.yanasar_androidx.ui.dialog.WebTextSizePopup;
import com.example.yanasar_androidx.widget.BrowserView;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupPosition;

import java.io.IOException;

public class BookReaderActivity extends MyActivity{
    private BrowserView tv_detail;
    private LinearLayout line_bottom;
    private TextView tv_shangyizhang,tv_xiayizhang;
    private LoginBean userInfo;
    private String movieId;
    private String yuYan;
    /**
     * Percent passed to WebSettings.setTextZoom; the size popup sets it to 100, 80 or 60.
     */
    private int webTextSize=80;//默认大小
    /**
     * Index into the colour switch in initWebView. Only 0 to 6 change anything; any other value
     * leaves the previous backgrounds in place.
     */
    private int webBgColorPos=0;//默认背景
    /**
     * Zero-based index into the episode list. It comes from the "postion" extra, and the title
     * shows it plus one.
     */
    private int postion;
    /**
     * Stays null until getBookDetail succeeds, which is why onClick returns early until then.
     */
    private BookDetailBean bookDetailBean;
    /**
     * init must run before initWebView, because initWebView uses tv_detail and line_bottom.
     */
    protected void initView() {
        init();
        initWebView();
    }
    /**
     * Uses the text views bound in init(), so the views must be found before this runs.
     */
    protected void initData() {
        yuYan=SharedPreferencesUtils.getYuYan(getContext());
        userInfo= SharedPreferencesUtils.getUserBean(getContext());
        movieId=getIntent().getStringExtra("id");
        //现在已看到位置
        postion=getIntent().getIntExtra("postion",0);
        // The detail request is asynchronous. Nothing is shown in the WebView until onSucceed
        // loads an episode.
        getBookDetail(movieId,userInfo.getWechat().getUnionid());
        // A language value of "0" selects the resource strings with the _han suffix. Any other
        // value uses the plain ones.
        if(yuYan.equals("0")){
            tv_shangyizhang.setText(getResources().getString(R.string.shangyizhang_han));
            tv_xiayizhang.setText(getResources().getString(R.string.xiayizhang_han));
        }else{
            tv_shangyizhang.setText(getResources().getString(R.string.shangyizhang));
            tv_xiayizhang.setText(getResources().getString(R.string.xiayizhang));
        }
    }
    private void init(){
        tv_detail=findViewById(R.id.tv_detail);
        line_bottom=findViewById(R.id.line_bottom);
        tv_shangyizhang=findViewById(R.id.tv_shangyizhang);
        tv_xiayizhang=findViewById(R.id.tv_xiayizhang);
        // All five buttons go to onClick below.
        setOnClickListener(R.id.tv_shangyizhang,R.id.tv_xiayizhang,R.id.tv_tiaose, R.id.tv_fenlei, R.id.tv_size);
    }
    /**
     * Applies the current webBgColorPos and webTextSize, and installs the long-press block and the
     * font-serving client. Both popups call it again, so it must be safe to repeat; the callers
     * then reload the current episode themselves.
     */
    private void initWebView(){
        // The same colour goes to the WebView, the bottom bar and the title bar, so the reading
        // area and the chrome match.
        switch (webBgColorPos){
            case 0:
                tv_detail.setBackgroundColor(getResources().getColor(R.color.white));
                line_bottom.setBackgroundColor(getResources().getColor(R.color.white));
                getTitleBar().setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case 1:
                tv_detail.setBackgroundColor(getResources().getColor(R.color.color_FFF0F0));
                line_bottom.setBackgroundColor(getResources().getColor(R.color.color_FFF0F0));
                getTitleBar().setBackgroundColor(getResources().getColor(R.color.color_FFF0F0));
                break;
            case 2:
                tv_detail.setBackgroundColor(getResources().getColor(R.color.color_F6F5FF));
                line_bottom.setBackgroundColor(getResources().getColor(R.color.color_F6F5FF));
                getTitleBar().setBackgroundColor(getResources().getColor(R.color.color_F6F5FF));
                break;
            case 3:
                tv_detail.setBackgroundColor(getResources().getColor(R.color.color_FFF5FE));
                line_bottom.setBackgroundColor(getResources().getColor(R.color.color_FFF5FE));
                getTitleBar().setBackgroundColor(getResources().getColor(R.color.color_FFF5FE));
                break;
            case 4:
                tv_detail.setBackgroundColor(getResources().getColor(R.color.color_F0FDFF));
                line_bottom.setBackgroundColor(getResources().getColor(R.color.color_F0FDFF));
                getTitleBar().setBackgroundColor(getResources().getColor(R.color.color_F0FDFF));
                break;
            case 5:
                tv_detail.setBackgroundColor(getResources().getColor(R.color.color_D9BDBD));
                line_bottom.setBackgroundColor(getResources().getColor(R.color.color_D9BDBD));
                getTitleBar().setBackgroundColor(getResources().getColor(R.color.color_D9BDBD));
                break;
            case 6:
                tv_detail.setBackgroundColor(getResources().getColor(R.color.color_B9B7D9));
                line_bottom.setBackgroundColor(getResources().getColor(R.color.color_B9B7D9));
                getTitleBar().setBackgroundColor(getResources().getColor(R.color.color_B9B7D9));
                break;
            default:
                break;
        }
        //设置缩放减小WebView的Zoom值
        tv_detail.getSettings().setTextZoom(webTextSize);

        //取消长按事件（复制粘贴等）
        tv_detail.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning true consumes the long press, so the WebView opens no selection or
                // copy menu.
                return true;
            }
        });
        tv_detail.setLongClickable(false);
        //设置WebView加载自定义字体
        tv_detail.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                view.loadUrl("javascript:" +
                        "!function(){s=document.createElement('style');s.innerHTML=" +
                        "\"@font-face{font-family:MyCustomFont;src:url('font/ugfont.ttf');}*{font-family:MyCustomFont !important;line-height:150%;color:"+"#333333"+";}\";"+
                        "document.getElementsByTagName('head')[0].appendChild(s);" +
                        "document.getElementsByTagName('body')[0].style.fontFamily = \"MyCustomFont\";}()");
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                //拦截font字体链接
                WebResourceResponse webResourceResponse = super.shouldInterceptRequest(webView, url);
                // With no URL there is nothing to match, so the superclass result is returned as
                // is.
                if (url == null) return webResourceResponse;
                // Any request whose URL contains "ugfont.ttf" is answered with the bundled asset
                // stream, whatever folder the page asks for.
                if (url.contains("ugfont.ttf")) {
                    try {
                        webResourceResponse = new WebResourceResponse("application/x-font-ttf", "UTF8",
                                getAssets().open("font/ugfont.ttf"));
                    } catch (IOException e) {
                        // If the asset cannot be opened, the superclass response is kept and the
                        // WebView handles the request as usual.
                        e.printStackTrace();
                    }
                }
                return webResourceResponse;
            }
        });
    }
    @SingleClick
    @Override
    public void onClick(View view) {
        if (bookDetailBean == null) {
            return; // every button reads the detail, which has not arrived
        }
        switch (view.getId()){
            case R.id.tv_fenlei: //分集
                // The dialog gets the full episode list, and the pos it reports back is used as an
                // index into that list.
                MusicLieBiaoDialog2 musicLieBiaoDialog=new MusicLieBiaoDialog2(getContext(), bookDetailBean.getData().getEpisode());
                new XPopup.Builder(getContext())
                        .hasStatusBarShadow(true)
                        .asCustom(musicLieBiaoDialog)
                        .show();
                //实现点击事件
                musicLieBiaoDialog.setOnClickListener(new MusicLieBiaoDialog2.OnClickPopupListener() {
                    @Override
                    public void onClickListener(int pos) {
                        // postion takes the tapped index before the VIP check.
                        postion=pos;
                        //非vip用户，只能看第一集，其他集全变成vip电影
                        if(pos==0){
                            getTitleBar().setTitle(bookDetailBean.getData().getName()+" "+(pos+1)+"-قىسىم");
                            tv_detail.loadDataWithBaseURL("file:///android_asset/",bookDetailBean.getData().getEpisode().get(pos).getContent(),"text/html","utf-8",null);
                        }else{
                            //如果不是vip,并且当前点击播放的集不是第1集，则提示
                            if(userInfo.getUser().getIsvip()==0&&bookDetailBean.getData().getIs_vip_movie()!=0){
                                //提示
                                HuiYuanTiShiDialog dialog=new HuiYuanTiShiDialog(getContext(),yuYan,"0");
                                new XPopup.Builder(getContext())
                                        .hasStatusBarShadow(true)
                                        .asCustom(dialog)
                                        .show();
                                dialog.setOnClickListener(new HuiYuanTiShiDialog.OnClickPopupListener() {
                                    @Override
                                    public void onClickListener(View v1) {
                                        //跳转会员中心
                                        startActivity(VipCenterActivity.class);
                                    }
                                });
                            }else{
                                getTitleBar().setTitle(bookDetailBean.getData().getName()+" "+(pos+1)+"-قىسىم");
                                tv_detail.loadDataWithBaseURL("file:///android_asset/",bookDetailBean.getData().getEpisode().get(pos).getContent(),"text/html","utf-8",null);
                            }
                        }
                    }
                });
                break;
            case R.id.tv_size://字号
                WebTextSizePopup popup=new WebTextSizePopup(getContext(),yuYan);
                new XPopup.Builder(getContext())
                        .atView(line_bottom)  // 依附于底部栏
                        .popupPosition(PopupPosition.Top) //手动指定显示在目标的上方
                        .hasShadowBg(false)
                        .asCustom(popup)
                        .show();
                //实现点击事件
                popup.setOnClickListener(new WebTextSizePopup.OnClickPopupListener() {
                    @Override
                    public void onClickListener(int pos) {
                        // Maps the three rows to zoom percentages, for example row 1 gives 80, the
                        // default. Any other pos keeps the current size, but the page is still
                        // rebuilt and reloaded.
                        if(pos==0){
                            webTextSize=100;
                        }else if(pos==1){
                            webTextSize=80;
                        }else if(pos==2){
                            webTextSize=60;
                        }
                        initWebView();
                        // The title is rebuilt from postion. With postion 2 it shows the book
                        // name, a space, then 3 and the fixed suffix.
                        getTitleBar().setTitle(bookDetailBean.getData().getName()+" "+(postion+1)+"-قىسىم");
                        tv_detail.loadDataWithBaseURL("file:///android_asset/",bookDetailBean.getData().getEpisode().get(postion).getContent(),"text/html","utf-8",null);
                    }
                });
                break;
            case R.id.tv_tiaose://调色
                TiaoSePopup popup2=new TiaoSePopup(getContext());
                new XPopup.Builder(getContext())
                        .atView(line_bottom)  // 依附于底部栏
                        .popupPosition(PopupPosition.Top) //手动指定显示在目标的上方
                        .hasShadowBg(false)
                        .asCustom(popup2)
                        .show();
                //点击事件
                popup2.setOnClickListener(new TiaoSePopup.OnClickPopupListener() {
                    @Override
                    public void onClickListener(int pos) {
                        // The index reported by the colour popup is stored directly. initWebView
                        // only acts on values 0 to 6.
                        webBgColorPos=pos;
                        initWebView();
                        getTitleBar().setTitle(bookDetailBean.getData().getName()+" "+(postion+1)+"-قىسىم");
                        tv_detail.loadDataWithBaseURL("file:///android_asset/",bookDetailBean.getData().getEpisode().get(postion).getContent(),"text/html","utf-8",null);
                    }
                });
                break;
            case R.id.tv_shangyizhang://上一章
                //如果是vip电影
                if(userInfo.getUser().getIsvip()==0&&bookDetailBean.getData().getIs_vip_movie()!=0){
                    //提示
                    HuiYuanTiShiDialog dialog=new HuiYuanTiShiDialog(getContext(),yuYan,"0");
                    new XPopup.Builder(getContext())
                            .hasStatusBarShadow(true)
                            .asCustom(dialog)
                            .show();
                    dialog.setOnClickListener(new HuiYuanTiShiDialog.OnClickPopupListener() {
                        @Override
                        public void onClickListener(View v1) {
                            //跳转会员中心
                            startActivity(VipCenterActivity.class);
                        }
                    });
                }else{
                    // Stays at the lower bound. From postion 0 it shows a toast instead of moving.
                    if((postion-1)>=0){
                        postion--;
                        getTitleBar().setTitle(bookDetailBean.getData().getName()+" "+(postion+1)+"-قىسىم");
                        tv_detail.loadDataWithBaseURL("file:///android_asset/",bookDetailBean.getData().getEpisode().get(postion).getContent(),"text/html","utf-8",null);
                    }else{
                        toast(getResources().getString(R.string.meiyoushangyiyele));
                    }
                }
                break;
            case R.id.tv_xiayizhang://下一章
                //如果是vip电影
                if(userInfo.getUser().getIsvip()==0&&bookDetailBean.getData().getIs_vip_movie()!=0){
                    //提示
                    HuiYuanTiShiDialog dialog=new HuiYuanTiShiDialog(getContext(),yuYan,"0");
                    new XPopup.Builder(getContext())
                            .hasStatusBarShadow(true)
                            .asCustom(dialog)
                            .show();
                    dialog.setOnClickListener(new HuiYuanTiShiDialog.OnClickPopupListener() {
                        @Override
                        public void onClickListener(View v1) {
                            //跳转会员中心
                            startActivity(VipCenterActivity.class);
                        }
                    });
                }else{
                    // Stays at the upper bound. With 3 episodes and postion 2, 2+1 is not below 3,
                    // so a toast is shown.
                    if((postion+1)<bookDetailBean.getData().getEpisode().size()){
                        postion++;
                        getTitleBar().setTitle(bookDetailBean.getData().getName()+" "+(postion+1)+"-قىسىم");
                        tv_detail.loadDataWithBaseURL("file:///android_asset/",bookDetailBean.getData().getEpisode().get(postion).getContent(),"text/html","utf-8",null);
                    }else{
                        toast(getResources().getString(R.string.meiyouxiayiyele));
                    }
                }
                break;
        }
    }
    //影片详情
    private void getBookDetail(String movieId,String unionid) {
            // Asks for page 1 with 50 items per page. Episodes beyond that count are not part of
            // bookDetailBean.
            EasyHttp.post(this)
                    .api(new BookDetailApi().setApp_type(1).setPage(1).setPer_page(50).setMovie_id(movieId).setUnionid(unionid))
                    .request(new OnHttpListener<HttpData<BookDetailBean>>() {
                        @Override
                        public void onSucceed(HttpData<BookDetailBean> dataHttpData) {
                            // From this point onClick stops returning early, since the detail is
                            // set.
                            bookDetailBean=dataHttpData.getData();
                            if(userInfo.getUser().getIsvip()==0&&bookDetailBean.getData().getIs_vip_movie()!=0){
                                postion=0; // only the first episode is shown, and the title says so
                                tv_detail.loadDataWithBaseURL("file:///android_asset/",bookDetailBean.getData().getEpisode().get(0).getContent(),"text/html","utf-8",null);
                            }else{
                                // Uses the postion from the intent unchanged. The value must be a
                                // valid index into the returned episode list.
                                tv_detail.loadDataWithBaseURL("file:///android_asset/",bookDetailBean.getData().getEpisode().get(postion).getContent(),"text/html","utf-8",null);
                            }
                            getTitleBar().setTitle(bookDetailBean.getData().getName()+" "+(postion+1)+"-قىسىم");
                        }
                        @Override
                        public void onFail(Exception e) {
                            // On failure the exception message is shown as a toast and
                            // bookDetailBean stays null, so the bar buttons keep doing nothing.
                            toast(e.getMessage());
                        }
                    });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the stored user each time the screen comes to the front, so the VIP checks use
        // whatever user record is stored at that moment.
        userInfo= SharedPreferencesUtils.getUserBean(getContext());
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_reader;
    }
}
