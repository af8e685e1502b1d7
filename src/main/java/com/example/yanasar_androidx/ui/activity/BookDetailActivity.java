package com.example.yanasar_androidx.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.example.yanasar_androidx.R;
import com.example.yanasar_androidx.adapter.BookDetailListNameAdapter;
import com.example.yanasar_androidx.aop.SingleClick;
import com.example.yanasar_androidx.common.MyActivity;
import com.example.yanasar_androidx.helper.ImageLoadUtils;
import com.example.yanasar_androidx.helper.RtlGridLayoutManager;
import com.example.yanasar_androidx.helper.SharedPreferencesUtils;
import com.example.yanasar_androidx.helper.weixinheleper.Constant;
import com.example.yanasar_androidx.helper.weixinheleper.WeiXin;
import com.example.yanasar_androidx.http.glide.GlideApp;
import com.example.yanasar_androidx.http.model.HttpData;
import com.example.yanasar_androidx.http.request.BookDetailApi;
import com.example.yanasar_androidx.http.request.CollectApi;
import com.example.yanasar_androidx.http.request.IsCollectApi;
import com.example.yanasar_androidx.http.request.PingLunListApi;
import com.example.yanasar_androidx.http.request.SetPingLunApi;
import com.example.yanasar_androidx.http.response.BookDetailBean;
import com.example.yanasar_androidx.http.response.BookSaveBean;
import com.example.yanasar_androidx.http.response.IsCollectBean;
import com.example.yanasar_androidx.http.response.LoginBean;
import com.example.yanasar_androidx.http.response.PingLunListBean;
import com.example.yanasar_androidx.http.server.ReleaseServer;
import com.example.yanasar_androidx.ui.dialog.FenXiangDialog;
import com.example.yanasar_androidx.ui.dialog.HuiYuanTiShiDialog;
import com.example.yanasar_androidx.ui.dialog.InputDialog;
import com.example.yanasar_androidx.ui.dialog.PingLunListDialog;
import com.example.yanasar_androidx.widget.BrowserView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.lxj.xpopup.XPopup;
import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.StarrySky;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Detail screen for the item whose id arrives in the "id" intent extra: details and episode tabs,
 * an episode grid, the shoucang toggle, comments and WeChat sharing.
 */
public class BookDetailActivity extends MyActivity {

    public static final int IMAGE_SIZE = 32768;
    private TabLayout mTabLayout;
    private BrowserView tv_detail;
    private LinearLayout wenzhang_box;
    private RecyclerView recyclerView;
    private BookDetailListNameAdapter bookVerticalAdapter;
    private BookDetailBean bookDetailBean;
    private PingLunListBean pingLunListBean;
    private TextView tv_name, tv_author, tv_time, tv_size, tv_pinglunSize,tv_pinglun;
    private ImageView book_img, iv_shoucang,iv_fenxiang;
    private String movieId, yuYan;
    private LoginBean userInfo;
    private IWXAPI wxAPI;
    private int isCollect;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_detail;
    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy; share results come back through
        // onEventMainThread.
        EventBus.getDefault().register(this);
        wxAPI = WXAPIFactory.createWXAPI(getContext(), Constant.WECHAT_APPID, true);
        wxAPI.registerApp(Constant.WECHAT_APPID);
        // Views must be bound in init() before initWebView() configures tv_detail.
        init();
        initWebView();
    }

    @Override
    protected void initData() {
        userInfo = SharedPreferencesUtils.getUserBean(getContext());
        yuYan = SharedPreferencesUtils.getYuYan(getContext());
        movieId = getIntent().getStringExtra("id");
        // These three requests run independently and may finish in any order; the tabs, detail
        // text and episode grid are filled only when the detail request succeeds.
        getBookDetail(movieId, userInfo.getWechat().getUnionid());
        isCollect(0, movieId);
        getPingLunList(movieId);
    }

    private void init() {
        mTabLayout = findViewById(R.id.tabs);
        tv_detail = findViewById(R.id.tv_detail);
        wenzhang_box = findViewById(R.id.wenzhang_box);
        recyclerView = findViewById(R.id.recyclerView);
        tv_name = findViewById(R.id.tv_name);
        tv_author = findViewById(R.id.tv_author);
        tv_time = findViewById(R.id.tv_time);
        tv_size = findViewById(R.id.tv_size);
        book_img = findViewById(R.id.book_img);
        iv_shoucang = findViewById(R.id.iv_shoucang);
        tv_pinglunSize = findViewById(R.id.tv_pinglunSize);
        tv_pinglun = findViewById(R.id.tv_pinglun);
        setOnClickListener(R.id.back, R.id.iv_fenxiang, R.id.iv_shoucang, R.id.iv_pinglun, R.id.line_pinglun);
        initrecyclerView();
    }

    private void initTab() {
        // yuYan "0" picks the *_han string resources; any other value uses the plain ones.
        if (yuYan.equals("0")) {
            mTabLayout.addTab(mTabLayout.newTab().setText(getResources().getString(R.string.xiangqing_han)));
            mTabLayout.addTab(mTabLayout.newTab().setText(getResources().getString(R.string.mulu_han)));
        } else {
            mTabLayout.addTab(mTabLayout.newTab().setText(getResources().getString(R.string.xiangqing)));
            mTabLayout.addTab(mTabLayout.newTab().setText(getResources().getString(R.string.mulu)));
        }
        // The first tab added is already selected, so this listener misses it; it has to be
        // attached before the select() below so that selecting tab 1 updates the view visibility.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    tv_detail.setVisibility(View.VISIBLE);
                    wenzhang_box.setVisibility(View.GONE);
                } else {
                    tv_detail.setVisibility(View.GONE);
                    wenzhang_box.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Opens on the second tab, so wenzhang_box is shown and tv_detail is hidden.
        mTabLayout.getTabAt(1).select();
    }

    private void initWebView() {
        // Web text is drawn at 80% of the normal size.
        tv_detail.getSettings().setTextZoom(80);
        tv_detail.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);
                // After each page load, injects a style that declares an @font-face whose URL
                // contains "ugfont.ttf" and applies it to every element with 150% line height. The
                // intercept below serves that file.
                view.loadUrl("javascript:" + "!function(){s=document.createElement('style');s.innerHTML=\"@font-face{font-family:MyCustomFont;src:url('****/ugfont.ttf');}*{font-family:MyCustomFont !important;line-height:150%;}\";document.getElementsByTagName('head')[0].appendChild(s);document.getElementsByTagName('body')[0].style.fontFamily = \"MyCustomFont\";}()");
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                WebResourceResponse response = super.shouldInterceptRequest(view, url);
                // Any request whose URL contains "ugfont.ttf" is answered from the bundled asset
                // font/ugfont.ttf. If the asset can't be opened, the default response from super
                // is returned.
                if (url != null && url.contains("ugfont.ttf")) {
                    try {
                        response = new WebResourceResponse("application/x-font-ttf", "UTF8", getAssets().open("font/ugfont.ttf"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                return response;
            }
        });
    }

    private void initrecyclerView() {
        bookVerticalAdapter = new BookDetailListNameAdapter(getContext());
        // Episode grid with four columns per row.
        recyclerView.setLayoutManager(new RtlGridLayoutManager(getContext(), 4));
        recyclerView.setAdapter(bookVerticalAdapter);
        bookVerticalAdapter.setOnClickListener(new BookDetailListNameAdapter.OnClickListener() {
            @Override
            public void onClickListener(int postion) {
                // Type 3 items open BookReaderActivity; all other types are played as audio
                // through StarrySky.
                if (Integer.parseInt(bookDetailBean.getData().getType()) == 3) {
                    // A user with isvip 0 on an item with a nonzero is_vip_movie may only open
                    // position 0; any other position shows HuiYuanTiShiDialog, whose button opens
                    // VipCenterActivity.
                    if (userInfo.getUser().getIsvip() == 0 && bookDetailBean.getData().getIs_vip_movie() != 0) {
                        if (postion == 0) {
                            Intent intent = new Intent(BookDetailActivity.this, BookReaderActivity.class);
                            intent.putExtra("id", movieId);
                            intent.putExtra("postion", 0);
                            startActivity(intent);
                        } else {
                            HuiYuanTiShiDialog dialog = new HuiYuanTiShiDialog(getContext(), yuYan, "1");
                            new XPopup.Builder(getContext()).hasStatusBarShadow(true).asCustom(dialog).show();
                            dialog.setOnClickListener(new HuiYuanTiShiDialog.OnClickPopupListener() {
                                @Override
                                public void onClickListener(View view) {
                                    startActivity(VipCenterActivity.class);
                                }
                            });
                        }
                    } else {
                        Intent intent = new Intent(BookDetailActivity.this, BookReaderActivity.class);
                        intent.putExtra("id", movieId);
                        intent.putExtra("postion", postion);
                        startActivity(intent);
                    }
                } else {
                    if (userInfo.getUser().getIsvip() == 0 && bookDetailBean.getData().getIs_vip_movie() != 0) {
                        if (bookDetailBean != null) {
                            if (postion == 0) {
                                // Only the first episode is queued as a single track. The name
                                // uses 1-based numbering, e.g. episode index 0 becomes "<name>
                                // 1-集".
                                SongInfo songInfo = new SongInfo();
                                songInfo.setSongId("" + bookDetailBean.getData().getEpisode().get(0).getId());
                                songInfo.setArtist(movieId);
                                if (yuYan.equals("0")) {
                                    songInfo.setSongName(bookDetailBean.getData().getMovie_actor() + " " + 1 + "-集");
                                } else {
                                    songInfo.setSongName(bookDetailBean.getData().getName() + " " + 1 + "-قىسىم");
                                }

                                // URL fallback order: play_url, then play_url_1, then the
                                // item-level movie_url.
                                if (bookDetailBean.getData().getEpisode().get(0).getPlay_url() != null) {
                                    songInfo.setSongUrl(bookDetailBean.getData().getEpisode().get(0).getPlay_url());
                                } else if (bookDetailBean.getData().getEpisode().get(0).getPlay_url_1() != null) {
                                    songInfo.setSongUrl(bookDetailBean.getData().getEpisode().get(0).getPlay_url_1());
                                } else {
                                    songInfo.setSongUrl(bookDetailBean.getData().getMovie_url());
                                }
                                songInfo.setSongCover(ReleaseServer.baseUrl + bookDetailBean.getData().getMovie_pic_h());
                                // The playlist is cleared first so the new track replaces any
                                // earlier queue.
                                StarrySky.with().clearPlayList();

                                StarrySky.with().playMusicByInfo(songInfo);
                                startActivity(MusicPlayActivity.class);
                            } else {
                                HuiYuanTiShiDialog dialog = new HuiYuanTiShiDialog(getContext(), yuYan, "1");
                                new XPopup.Builder(getContext()).hasStatusBarShadow(true).asCustom(dialog).show();
                                dialog.setOnClickListener(new HuiYuanTiShiDialog.OnClickPopupListener() {
                                    @Override
                                    public void onClickListener(View view) {

                                        startActivity(VipCenterActivity.class);
                                    }
                                });
                            }
                        }


                    } else {
                        if (bookDetailBean != null) {
                            // Every episode is queued in list order and playback starts at the
                            // tapped position, so the queue index matches the grid position.
                            List<SongInfo> songInfos = new ArrayList<>();
                            for (int i = 0; i < bookDetailBean.getData().getEpisode().size(); i++) {
                                SongInfo songInfo = new SongInfo();
                                songInfo.setSongId("" + bookDetailBean.getData().getEpisode().get(i).getId());
                                songInfo.setArtist(movieId);
                                if (yuYan.equals("0")) {
                                    songInfo.setSongName(bookDetailBean.getData().getMovie_actor() + " " + (i + 1) + "-集");
                                } else {
                                    songInfo.setSongName(bookDetailBean.getData().getName() + " " + (i + 1) + "-قىسىم");
                                }

                                if (bookDetailBean.getData().getEpisode().get(i).getPlay_url() != null) {
                                    songInfo.setSongUrl(bookDetailBean.getData().getEpisode().get(i).getPlay_url());
                                } else if (bookDetailBean.getData().getEpisode().get(i).getPlay_url_1() != null) {
                                    songInfo.setSongUrl(bookDetailBean.getData().getEpisode().get(i).getPlay_url_1());
                                } else {
                                    songInfo.setSongUrl(bookDetailBean.getData().getMovie_url());
                                }
                                songInfo.setSongCover(ReleaseServer.baseUrl + bookDetailBean.getData().getMovie_pic_h());
                                songInfos.add(songInfo);
                            }
                            // The previous queue is cleared before the full list is handed to
                            // StarrySky.
                            StarrySky.with().clearPlayList();
                            StarrySky.with().playMusic(songInfos, postion);
                            startActivity(MusicPlayActivity.class);
                        }
                    }
                }

                // This runs after every tap, including taps that only show the dialog. The history
                // is stored as JSON under "book_guankan".
                BookSaveBean bookSaveBean = SharedPreferencesUtils.getBookLiShiList(getContext());
                // No saved history yet, so a new one-entry list is written.
                if (bookSaveBean == null || bookSaveBean.getList() == null) {
                    bookSaveBean = new BookSaveBean();
                    List<BookDetailBean> list = new ArrayList<>();
                    list.add(bookDetailBean);
                    bookSaveBean.setList(list);
                    String json = new Gson().toJson(bookSaveBean);
                    SharedPreferencesUtils.setParam(getBaseContext(), "book_guankan", json);
                } else {
                    for (int i = 0; i < bookSaveBean.getList().size(); i++) {
                        // An item already in the history leaves the list unchanged and skips the
                        // save; matching is by movie_id against the intent id.
                        if (bookSaveBean.getList().get(i).getData().getMovie_id().equals(movieId)) {
                            return;
                        }
                    }
                    // The history is capped at 10. At 10 entries the oldest (index 0) is dropped
                    // before the append, so the list stays at 10.
                    if (bookSaveBean.getList().size() == 10) {
                        bookSaveBean.getList().remove(0);
                    }
                    bookSaveBean.getList().add(bookDetailBean);
                    String json = new Gson().toJson(bookSaveBean);
                    SharedPreferencesUtils.setParam(getBaseContext(), "book_guankan", json);
                }
            }
        });
    }

    /**
     * With yuYan "0", movie_actor is used as the name and content_type as the author; otherwise
     * name and author_name are used. Empty fields leave the view's existing text.
     */
    private void setDetailData() {
        if (yuYan.equals("0")) {
            tv_pinglun.setText(getResources().getString(R.string.pingnlun_han));
            if (!TextUtils.isEmpty(bookDetailBean.getData().getMovie_actor())) {
                tv_name.setText(bookDetailBean.getData().getMovie_actor());
            }
            if (!TextUtils.isEmpty(bookDetailBean.getData().getContent_type())) {
                tv_author.setText(bookDetailBean.getData().getContent_type());
            }
            if (!TextUtils.isEmpty(bookDetailBean.getData().getEpisode_num() + "")) {
                tv_size.setText(bookDetailBean.getData().getEpisode_num() + "集");
            }
        } else {
            tv_pinglun.setText(getResources().getString(R.string.pingnlun));
            if (!TextUtils.isEmpty(bookDetailBean.getData().getName())) {
                tv_name.setText(bookDetailBean.getData().getName());
            }
            if (!TextUtils.isEmpty(bookDetailBean.getData().getAuthor_name())) {
                tv_author.setText(bookDetailBean.getData().getAuthor_name());
            }
            if (!TextUtils.isEmpty(bookDetailBean.getData().getEpisode_num() + "")) {
                tv_size.setText(bookDetailBean.getData().getEpisode_num() + "قىسىم");
            }
        }
        if (!TextUtils.isEmpty(bookDetailBean.getData().getMovietime())) {
            tv_time.setText(bookDetailBean.getData().getMovietime());
        }
        GlideApp.with(getContext())
                .setDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.empty_gao).error(R.drawable.empty_gao))
                .load(ReleaseServer.baseUrl + bookDetailBean.getData().getMovie_pic_h()).into(book_img);
        // The asset base URL makes relative references in content_detail resolve against the app's
        // bundled assets.
        tv_detail.loadDataWithBaseURL("file:///android_asset/", bookDetailBean.getData().getContent_detail(), "text/html", "utf-8", null);
    }

    private void getBookDetail(String id, String unionid) {
        // Asks for the first page of up to 50 episodes; later pages are never requested.
        EasyHttp.post(this)
                .api(new BookDetailApi()
                .setApp_type(1)
                        .setPage(1)
                        .setPer_page(50)
                .setMovie_id(id)
                        .setUnionid(unionid)
                )
                .request(new OnHttpListener<HttpData<BookDetailBean>>() {
                    @Override
                    public void onSucceed(HttpData<BookDetailBean> result) {
                        bookDetailBean = result.getData();
                        // initTab() adds tabs every time it runs, so it depends on this success
                        // path running once per screen.
                        initTab();
                        setDetailData();
                        // Episode data reaches the adapter only here, after bookDetailBean is set.
                        // The grid's click handler relies on that ordering.
                        bookVerticalAdapter.setData(bookDetailBean.getData().getEpisode());
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                    }
                });

    }

    /**
     * The request carries no target state. On success the local isCollect flag and the icon simply
     * flip: 0 becomes 1, and any other value becomes 0.
     */
    private void getUserCollect(int type, String movieid) {
        EasyHttp.post(this)
                .api(new CollectApi()
                        .setUnionid(userInfo.getWechat().getUnionid())
                        .setType(type)
                        .setItem_id(movieid)
                        .setTitle(bookDetailBean.getData().getName())
                        .setPoster(bookDetailBean.getData().getMovie_pic_h())
                )
                .request(new OnHttpListener<HttpData>() {
                    @Override
                    public void onSucceed(HttpData result) {
                        if (isCollect == 0) {
                            isCollect = 1;
                            iv_shoucang.setImageResource(R.drawable.ic_yishoucang);
                        } else {
                            isCollect = 0;
                            iv_shoucang.setImageResource(R.drawable.ic_shoucang2);
                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                    }
                });
    }

    private void isCollect(int type, String movieid) {

        EasyHttp.post(this)
                .api(new IsCollectApi()
                        .setUnionid(userInfo.getWechat().getUnionid())
                        .setType(type)
                        .setItem_id(movieid)
                )
                .request(new OnHttpListener<HttpData<IsCollectBean>>() {
                    @Override
                    public void onSucceed(HttpData<IsCollectBean> result) {
                        // 0 shows the ic_shoucang2 icon and any other value shows ic_yishoucang,
                        // the same mapping getUserCollect flips between.
                        isCollect = result.getData().getRes();
                        if(isCollect==0){
                            iv_shoucang.setImageResource(R.drawable.ic_shoucang2);
                        }else {
                            iv_shoucang.setImageResource(R.drawable.ic_yishoucang);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                    }
                });
    }

    //获取评论列表
    private void getPingLunList(String movideId) {
        EasyHttp.post(this)
                .api(new PingLunListApi()
                        .setMovie_id(movideId)
                )
                .request(new OnHttpListener<HttpData<PingLunListBean>>() {
                    @Override
                    public void onSucceed(HttpData<PingLunListBean> result) {
                        pingLunListBean = result.getData();
                        // The count badge is hidden when the list is null or empty, and otherwise
                        // shows the number of entries.
                        if (pingLunListBean != null && pingLunListBean.getData() != null && pingLunListBean.getData().size() > 0) {
                            tv_pinglunSize.setVisibility(View.VISIBLE);
                            tv_pinglunSize.setText("" + pingLunListBean.getData().size());
                        } else {
                            tv_pinglunSize.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                    }
                });
    }

    //添加评论
    private void setPingLun(String content) {
        EasyHttp.post(this)
                .api(new SetPingLunApi()
                        .setMovie_id(movieId)
                        .setAvatarUrl(userInfo.getUser().getAvatar())
                        .setContent(content)
                        .setNickName(userInfo.getUser().getUsername())
                        .setUnionid(userInfo.getUser().getUnionid())
                )
                .request(new OnHttpListener<HttpData>() {
                    @Override
                    public void onSucceed(HttpData result) {
                        toast(getResources().getString(R.string.wancheng));
                        // The list is reloaded so the count badge and the data passed to
                        // PingLunListDialog include the new comment.
                        getPingLunList(movieId);
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                    }
                });
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.iv_fenxiang:
                FenXiangDialog dialog = new FenXiangDialog(getContext());
                new XPopup.Builder(getContext()).hasStatusBarShadow(true).asCustom(dialog).show();
                dialog.setOnClickListener(new FenXiangDialog.OnClickPopupListener() {
                    @Override
                    public void onClickListener(boolean isWxFriend) {
                        if (isWxFriend) {
                            // The dialog's flag goes straight to share(), where true posts to
                            // WXSceneTimeline and false to WXSceneSession.
                            share(isWxFriend);
                        } else {
                            share(isWxFriend);

                        }
                    }
                });
                break;
            case R.id.iv_shoucang:
                // Uses type 0, the same type initData passes to isCollect. The title and poster
                // come from the detail, so a tap before it has arrived sends nothing.
                if (bookDetailBean != null) {
                    getUserCollect(0, movieId);
                }
                break;
            case R.id.iv_pinglun:
                // Passes whatever the last comment-list request returned, which may still be null
                // if that request has not succeeded.
                PingLunListDialog pingLunListDialog = new PingLunListDialog(getContext(), pingLunListBean);
                new XPopup.Builder(getContext()).hasStatusBarShadow(true).asCustom(pingLunListDialog).show();
                break;
            case R.id.line_pinglun:
                String hint;
                if (yuYan.equals("0")) {
                    hint = "请输入评论内容";
                } else {
                    hint = "ئويلىشىڭىزنى كىرگۈزۈڭ";
                }
                new InputDialog.Builder(this)
                        .setHint(hint)
                        .setListener(new InputDialog.OnListener() {

                            @Override
                            public void onConfirm(BaseDialog dialog, String content) {
                                // Empty input sends nothing and repeats the hint as a toast, in
                                // the same language as the hint.
                                if (!TextUtils.isEmpty(content)) {

                                    setPingLun(content);
                                } else {
                                    if (yuYan.equals("0")) {
                                        toast("请输入评论内容");
                                    } else {
                                        toast("ئويلىشىڭىزنى كىرگۈزۈڭ");
                                    }
                                }
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                            }
                        })
                        .show();
                break;
        }
    }

    /**
     * Shares a web page link for the item's movie_id, titled with the item name. true selects
     * WXSceneTimeline and false selects WXSceneSession.
     */
    public void share(boolean share) {
        if (bookDetailBean == null) {
            return; // nothing to share until the detail has arrived
        }
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = "share.example/index/index/play/vid/" + bookDetailBean.getData().getMovie_id();

        WXMediaMessage msg = new WXMediaMessage(webPage);

        msg.title = bookDetailBean.getData().getName();
        msg.description = "بۇيەرنى بىسپ كۆرۈڭ";
        Log.v("分享开始", bookDetailBean.getData().getName());
        msg.setThumbImage(returnBitMap(
                "https://ss1.baidu.com/9vo3dSag_xI4khGko9WTAnF6hhy/" +
                        "zhidao/pic/item/e1fe9925bc315c602d0cde038fb1cb1348547744.jpg"));
        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The timestamp only serves to tell requests apart; the response is matched by type in
        // onEventMainThread, not by this value.
        req.transaction = String.valueOf(System.currentTimeMillis()); // transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = share ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // 调用api接口发送数据到微信
        wxAPI.sendReq(req);
    }

    public void shareXiaoChengXu(String path, String userName, String title, String description, String transaction, Bitmap bitmap) {
        //        小程序分享
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://miniprogram.example";
        //确定跳转哪个平台的小程序
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
        //小程序的原始id
        miniProgramObj.userName = userName;
        // 帮助分享的人准确地进入到端小程序的想要的页面
        miniProgramObj.path = path;
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        //分享的标题
        msg.title = title;
        //分享的描述
        msg.description = description;
        // The source bitmap is recycled only after both helpers have read it, so it must not be
        // used after this method.
        Bitmap bmp = ImageLoadUtils.drawWXMiniBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight());
        msg.thumbData = ImageLoadUtils.createBitmapThumbnail(bmp, 128);
        bitmap.recycle();
        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = transaction; // transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        // 调用api接口发送数据到微信
        wxAPI.sendReq(req);
    }

    public Bitmap returnBitMap(String url) {
        return BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
    }

    /**
     * Only type 2 events, which are share results, are handled. Error codes other than OK, user
     * cancel and auth denied produce no toast.
     */
    @Subscribe
    public void onEventMainThread(WeiXin weixin) {
        Log.i("ansen", "收到eventbus请求 type:" + weixin.getType());
        // 类型 2 为分享结果
        if (weixin.getType() == 2) {
            switch (weixin.getErrCode()) {
                case BaseResp.ErrCode.ERR_OK:
                    toast("微信分享成功");
                    break;

                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    toast("微信分享取消");
                    break;

                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    toast("微信分享被拒绝");
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume so a VIP change made in VipCenterActivity applies to the next
        // episode tap.
        userInfo = SharedPreferencesUtils.getUserBean(getContext());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Loads the bitmap for strings[0] off the main thread. onPostExecute then runs on the main
     * thread and shares the item to the playing page with movieId in the path.
     */
    class MyAsyncTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            //小程序跳转的param
            String path = "pages/playing/playing?movieId=" + movieId;
            shareXiaoChengXu(path, "gh_placeholder", bookDetailBean.getData().getName(), bookDetailBean.getData().getAuthor_name(), "", bitmap);
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            return ImageLoadUtils.getBitmap(strings[0]);
        }
    }


}
