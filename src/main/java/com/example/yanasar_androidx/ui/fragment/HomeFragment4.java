/*
 * Shows the signed-in user's profile page from the cached login record and watch history, then
 * refreshes the user record from the server on initData, pull-to-refresh and onResume. Each
 * successful fetch rewrites the cached "user_info" JSON and redraws the labels in one of two
 * languages chosen by the stored yuYan value. When the server's version number is higher than the
 * app's, it opens an update dialog once. Accepting that dialog needs storage permission, downloads
 * an APK, checks its package name and signing certificates against this app, and only then asks to
 * install it. Menu taps open other screens or a share dialog that sends a webpage message through
 * the WeChat SDK, whose result arrives as an EventBus WeiXin event. initView registers with
 * EventBus and the SDK before any view is wired, and onDestroy unregisters.
 */
package com.example.yanasar_androidx.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.yanasar_androidx.R;
import com.example.yanasar_androidx.adapter.BookGridAdapter;
import com.example.yanasar_androidx.aop.SingleClick;
import com.example.yanasar_androidx.common.MyFragment;
import com.example.yanasar_androidx.helper.DateUtils;
import com.example.yanasar_androidx.helper.GlideRoundTransform;
import com.example.yanasar_androidx.helper.SharedPreferencesUtils;
import com.example.yanasar_androidx.helper.weixinheleper.Constant;
import com.example.yanasar_androidx.helper.weixinheleper.VipBuy;
import com.example.yanasar_androidx.helper.weixinheleper.WeiXin;
import com.example.yanasar_androidx.http.glide.GlideApp;
import com.example.yanasar_androidx.http.model.HttpData;
import com.example.yanasar_androidx.http.request.UserInfoApi;
import com.example.yanasar_androidx.http.response.BookBean;
import com.example.yanasar_androidx.http.response.BookSaveBean;
import com.example.yanasar_androidx.http.response.LoginBean;
import com.example.yanasar_androidx.http.response.UserInfoBean;
import com.example.yanasar_androidx.http.server.ReleaseServer;
import com.example.yanasar_androidx.other.AppConfig;
import com.example.yanasar_androidx.ui.activity.BookDetailActivity;
import com.example.yanasar_androidx.ui.activity.CollectionActivity;
import com.example.yanasar_androidx.ui.activity.GuanKanJiLuActivity;
import com.example.yanasar_androidx.ui.activity.MassegeActivity;
import com.example.yanasar_androidx.ui.activity.SettingActivity;
import com.example.yanasar_androidx.ui.activity.VipCenterActivity;
import com.example.yanasar_androidx.ui.activity.WebViewActivity2;
import com.example.yanasar_androidx.ui.activity.XiaZaiActivity;
import com.example.yanasar_androidx.ui.dialog.BanBenDialog;
import com.example.yanasar_androidx.ui.dialog.FenXiangDialog;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnDownloadListener;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.model.HttpMethod;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class HomeFragment4 extends MyFragment
{

    private TextView tv_shezhi, tv_tongzhi, tv_kefu, tv_lishi;
    private ImageView line_openVip;
    private LinearLayoutCompat line_collection;
    private SmartRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private BookGridAdapter bookGridAdapter;
    /**
     * History last loaded by setFotterData; the grid click handler indexes into this same list, so
     * it must be the one that built the current tiles.
     */
    private BookSaveBean bookMusicListBean;
    /**
     * Cached login record; getUserInfo reads its unionid and setUserData reads its user, so it has
     * to be loaded from preferences before either runs.
     */
    private LoginBean userInfo = null;
    private AppCompatImageView avator;
    private TextView tv_name, tv_idNum, tv_remark, tv_fenxiang, tv_shoucang, tv_xiazai;
    /**
     * Assigned in setUserData; "0" selects the _han resources, and the update dialog and download
     * messages read it afterwards.
     */
    private String yuYan;
    /**
     * Update dialog; once it is non-null, later fetches from onResume or refresh do not open it
     * again for this fragment instance.
     */
    private BanBenDialog fenXiangDialog;

    /**
     * SDK handle created in initView and used by share to send requests.
     */
    private IWXAPI wxAPI;
    /**
     * Holds the last thumbnail decoded by returnBitMap.
     */
    Bitmap bitmap;
    public static final int IMAGE_SIZE = 32768;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * Registers with EventBus first so onEventMainThread can receive share results; this
     * registration is paired with the unregister in onDestroy.
     */
    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        // Creates the SDK handle with the app id and signature checking on; registerApp must run
        // before share calls sendReq.
        wxAPI = WXAPIFactory.createWXAPI(getContext(), Constant.WECHAT_APPID, true);
        wxAPI.registerApp(Constant.WECHAT_APPID);

        init();
    }

    /**
     * Loads the cached user before setFotterData and getUserInfo, because getUserInfo reads the
     * unionid from it.
     */
    @Override
    protected void initData() {
        userInfo = SharedPreferencesUtils.getUserBean(getContext());

        setFotterData();
        getUserInfo();
    }

    private void init() {
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        recyclerView = findViewById(R.id.recommend_list);
        line_collection = findViewById(R.id.line_collection);
        tv_name = findViewById(R.id.tv_name);
        tv_idNum = findViewById(R.id.tv_idNum);
        tv_remark = findViewById(R.id.tv_remark);
        tv_fenxiang = findViewById(R.id.tv_fenxiang);
        tv_shoucang = findViewById(R.id.tv_shoucang);
        tv_xiazai = findViewById(R.id.tv_xiazai);
        tv_shezhi = findViewById(R.id.tv_shezhi);
        tv_kefu = findViewById(R.id.tv_kefu);
        tv_tongzhi = findViewById(R.id.tv_tongzhi);
        tv_lishi = findViewById(R.id.tv_lishi);


        avator = findViewById(R.id.avator);
        line_openVip = findViewById(R.id.line_openVip);
        // Every id listed here is routed to onClick, so each needs a matching case there to do
        // anything.
        setOnClickListener(R.id.line_collection, R.id.line_xiazai, R.id.line_fenxiang,
                R.id.line_openVip, R.id.line_shezhi, R.id.line_tongzhi, R.id.line_guankanlishi, R.id.line_kefu);

        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Posts a VipBuy event for other subscribers, then ends the spinner at once
                // instead of waiting for the network request below.
                EventBus.getDefault().post(new VipBuy());
                swipeRefreshLayout.finishRefresh();
                // Re-reads the cached user and history so both the grid and the request use
                // current data.
                userInfo = SharedPreferencesUtils.getUserBean(getContext());
                setFotterData();
                getUserInfo();
            }
        });
        initrecyclerView();
    }


    private void initrecyclerView() {
        bookGridAdapter = new BookGridAdapter(getContext());
        // Three columns, so the at most six tiles from setFotterData fill two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(bookGridAdapter);

        bookGridAdapter.setOnClickListener(new BookGridAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position) {
                // With more than five entries, position 3 is the "see more" tile and later items shift by one
                if (bookMusicListBean.getList().size() > 5) {
                    if (position == 3) {
                        startActivity(GuanKanJiLuActivity.class);
                    } else if (position < 3) {
                        Intent intent = new Intent(getContext(), BookDetailActivity.class);
                        intent.putExtra("id", bookMusicListBean.getList().get(position).getData().getMovie_id());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getContext(), BookDetailActivity.class);
                        // Tiles after the "see more" tile map one entry back; with 8 entries, tile
                        // 4 opens entry 3.
                        intent.putExtra("id", bookMusicListBean.getList().get(position - 1).getData().getMovie_id());
                        startActivity(intent);
                    }
                } else {
                    // With five or fewer entries there is no "see more" tile, so tile positions
                    // match list indexes one to one.
                    Intent intent = new Intent(getContext(), BookDetailActivity.class);
                    intent.putExtra("id", bookMusicListBean.getList().get(position).getData().getMovie_id());
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Builds at most six tiles: the first five history entries, plus a "see more" tile inserted at
     * index 3 when there are more than five. For example, 8 entries give tiles e0, e1, e2, more,
     * e3, e4. If the history or its list is null, the tiles are cleared.
     */
    private void setFotterData() {
        bookMusicListBean = SharedPreferencesUtils.getBookLiShiList(getContext());
        if (bookMusicListBean != null && bookMusicListBean.getList() != null) {
            List<BookBean> list = new ArrayList<>();
            for (int i = 0; i < bookMusicListBean.getList().size(); i++) {
                // The loop walks the whole list but copies only the first five entries, and only
                // their picture and VIP flag.
                if (i < 5) {
                    BookBean BookBean = new BookBean();
                    BookBean.setMovie_pic_h(bookMusicListBean.getList().get(i).getData().getMovie_pic_h());
                    BookBean.setIs_vip_movie(bookMusicListBean.getList().get(i).getData().getIs_vip_movie());
                    list.add(BookBean);
                }
            }
            if (bookMusicListBean.getList().size() > 5) {
                BookBean BookBean = new BookBean();
                BookBean.setMovie_pic_h("https://ss1.bdstatic.com/70cFuXSh_Q1YnxGkpoWK1HF6hhy/it/u=246398725,2880550204&fm=26&gp=0.jpg");
                BookBean.setName(getResources().getString(R.string.guankangengduo));
                // Inserted after the first five are added, so the entries already at index 3 and 4
                // move to 4 and 5.
                list.add(3, BookBean);
            }
            bookGridAdapter.setData(list);
        } else {
            bookGridAdapter.clearData();
        }
    }


    /**
     * Requires userInfo and its user to be non-null; it reads the language setting first because
     * every label below depends on it.
     */
    private void setUserData() {
        yuYan = SharedPreferencesUtils.getYuYan(getContext());
        // The avatar is loaded only when a URL is present; otherwise the image view keeps whatever
        // it showed before.
        if (!TextUtils.isEmpty(userInfo.getUser().getAvatar())) {
            GlideApp.with(getContext())
                    .setDefaultRequestOptions(
                            new RequestOptions()
                                    .placeholder(R.drawable.empty_zhengfangxing)
                                    .error(R.drawable.empty_zhengfangxing))
                    .load(userInfo.getUser().getAvatar())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(avator);
        }
        if (!TextUtils.isEmpty(userInfo.getUser().getUsername())) {
            tv_name.setText(userInfo.getUser().getUsername());
        }
        tv_remark.setText("ID: " + userInfo.getUser().getId());
        // "0" picks the _han string resources and the literal labels in this branch; any other
        // value picks the default resources and the escaped literals below.
        if (yuYan.equals("0")) {
            if (userInfo.getUser().getIsvip() == 1) {
                // The VIP end time is shown only when isvip is 1, formatted through
                // DateUtils.timesTwo.
                tv_idNum.setText("会员到期时间" + DateUtils.timesTwo(userInfo.getUser().getVip_end_time()));
            } else {
                tv_idNum.setText("不是会员");
            }
            tv_fenxiang.setText(getResources().getString(R.string.fenxiang_han));
            tv_shoucang.setText(getResources().getString(R.string.shoucang_han));
            tv_xiazai.setText(getResources().getString(R.string.xiazai_han));
            tv_shezhi.setText(getResources().getString(R.string.shezhi_han));
            tv_kefu.setText(getResources().getString(R.string.kefu_han));
            tv_tongzhi.setText(getResources().getString(R.string.tongzhi_han));
            tv_lishi.setText(getResources().getString(R.string.lishijilu_han));

        } else {
            if (userInfo.getUser().getIsvip() == 1) {
                tv_idNum.setText("\u0626\u0627\u0644\u0649 \u0626\u06d5\u0632\u0627 \u06cb\u0627\u062e\u062a\u0649\u0649\u06ad\u0649\u0632 " + DateUtils.timesTwo(userInfo.getUser().getVip_end_time()));
            } else {
                tv_idNum.setText("\u0633\u0649\u0632 \u062a\u0649\u062e\u0649 \u0626\u0627\u0644\u0649 \u0626\u06d5\u0632\u0627 \u0626\u06d5\u0645\u06d5\u0633");
            }
            tv_fenxiang.setText(getResources().getString(R.string.fenxiang));
            tv_shoucang.setText(getResources().getString(R.string.shoucang));
            tv_xiazai.setText(getResources().getString(R.string.xiazai));
            tv_shezhi.setText(getResources().getString(R.string.shezhi));
            tv_kefu.setText(getResources().getString(R.string.kefu));
            tv_tongzhi.setText(getResources().getString(R.string.tongzhi));
            tv_lishi.setText(getResources().getString(R.string.lishijilu));
        }


        // The VIP banner is drawn with corner radius 12 through GlideRoundTransform, and the
        // transformed result is cached on disk.
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        requestOptions = requestOptions.transform(new GlideRoundTransform(getContext(), 12));
        GlideApp.with(getContext()).load(R.drawable.ic_vip_bg).apply(requestOptions).into(line_openVip);
    }

    /**
     * Posts the cached unionid; on success it replaces only the user object inside the login
     * record, so the rest of the cached record is kept.
     */
    private void getUserInfo() {
        EasyHttp.post(this).api(new UserInfoApi()
                .setUnionid(userInfo.getUser().getUnionid()))
                .request(new OnHttpListener<HttpData<UserInfoBean>>() {
                    @Override
                    public void onSucceed(HttpData<UserInfoBean> result) {
                        if (result != null) {
                            userInfo.setUser(result.getData());
                            // Saving the whole record as JSON under "user_info" lets later
                            // getUserBean calls, such as the one in onRefresh, read the fresh
                            // user.
                            String json = new Gson().toJson(userInfo);
                            SharedPreferencesUtils.setParam(getContext(), "user_info", json);
                            setUserData();
                            // The server's banben string is parsed as an int and compared with the
                            // app version: with app version 5, "6" opens the dialog and "5" does
                            // not.
                            if (AppConfig.getVersionCode() < Integer.parseInt(result.getData().getBanben())) {
                                if (fenXiangDialog == null) {
                                    setBanBen();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // On failure only the exception message is shown, and the cached user and
                        // labels are left as they were.
                        toast(e.getMessage());
                    }
                });
    }

    private void setBanBen() {
        // The field is assigned before the dialog is shown, so the null check in getUserInfo stops
        // a second dialog.
        fenXiangDialog = new BanBenDialog(getContext(), yuYan);
        new XPopup.Builder(getContext())
                .hasStatusBarShadow(true) // 启用状态栏阴影
                .asCustom(fenXiangDialog)
                .show();
        fenXiangDialog.setOnClickListener(new BanBenDialog.OnClickPopupListener() {
            @Override
            public void onClickListener() {
                XXPermissions.with(getActivity())
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                        .request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean isAll) {
                                // The download starts only when both storage permissions are
                                // granted.
                                if (isAll) {
                                    downloadApk(ReleaseServer.apkUrl);
                                }
                            }

                            @Override
                            public void noPermission(List<String> denied, boolean quick) {

                                // When quick is true, the toast is followed by opening the app's
                                // permission settings screen through startPermissionActivity;
                                // otherwise only the toast is shown.
                                if (quick) {
                                    toast(getResources().getString(R.string.common_permission_fail));
                                    XXPermissions.startPermissionActivity(getContext());
                                } else {
                                    toast(getResources().getString(R.string.common_permission_fail));
                                }
                            }
                        });
            }
        });
    }


    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.line_xiazai:
                startActivity(XiaZaiActivity.class);
                break;
            case R.id.line_guankanlishi:
                startActivity(GuanKanJiLuActivity.class);
                break;
            case R.id.line_shezhi:
                startActivity(SettingActivity.class);
                break;
            case R.id.line_tongzhi:
                startActivity(MassegeActivity.class);
                break;
            case R.id.line_fenxiang:
                // This local share dialog is separate from the update-dialog field of the same
                // name.
                FenXiangDialog fenXiangDialog = new FenXiangDialog(getContext());
                new XPopup.Builder(getContext())
                        .hasStatusBarShadow(true) // 启用状态栏阴影
                        .asCustom(fenXiangDialog)
                        .show();
                fenXiangDialog.setOnClickListener(new FenXiangDialog.OnClickPopupListener() {
                    @Override
                    public void onClickListener(boolean type) {
                        // The boolean from the dialog is passed straight to share, where true
                        // means timeline and false means chat session.
                        share(type);
                    }
                });

                break;
            case R.id.line_openVip:
                startActivity(VipCenterActivity.class);
                break;
            case R.id.line_collection:
                startActivity(CollectionActivity.class);
                break;
            case R.id.line_kefu:
                // The customer service page is opened in WebViewActivity2, which receives its
                // address through the "url" extra.
                Intent intent2 = new Intent(getContext(), WebViewActivity2.class);
                intent2.putExtra("url", "https://tb.53kf.com/code/client/YOUR_53KF_CLIENT_ID/1");
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a webpage message with a fixed link, title, description and the bundled logo as
     * thumbnail, then hands it to the SDK.
     */
    public void share(boolean type) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://share.example";

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "يان ئەسەر ئەپ دىتالى ئىلان قىلىندى";
        msg.description = "\u0628\u06c7\u064a\u06d5\u0631\u0646\u0649 \u0628\u0649\u0633\u067e \u0643\u06c6\u0631\u06c7\u06ad";

        msg.setThumbImage(returnBitMap("https://ss1.baidu.com/9vo3dSag_xI4khGko9WTAnF6hhy/zhidao/pic/item/e1fe9925bc315c602d0cde038fb1cb1348547744.jpg"));

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Using the current time in milliseconds gives each request its own transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = type ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        // The handler below only reacts to WeiXin events whose type is 2 and maps their error
        // codes to toasts.
        wxAPI.sendReq(req);

    }

    // The url is ignored; the bundled logo is used as the thumbnail
    public Bitmap returnBitMap(String url) {
        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
        return bitmap;
    }

    /**
     * No threadMode is given, so EventBus delivers this on the thread that posts the event.
     */
    @Subscribe
    public void onEventMainThread(WeiXin weiXin) {
        Log.i("share", "收到eventbus请求 type:" + weiXin.getType());
        // Only type 2 is handled, and within it any error code other than the three listed shows
        // nothing.
        switch (weiXin.getType()) {
            case 2:
                switch (weiXin.getErrCode()) {
                    case BaseResp.ErrCode.ERR_OK:      //分享成功
                        toast(getResources().getString(R.string.weixinfenxiangchenggong));
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:      //取消分享
                        toast(getResources().getString(R.string.weixinfenxiagnquxiao));
                        break;
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:      //权限被拒绝
                        toast(getResources().getString(R.string.weixinfenxiangbeijujue));
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Refetches the user and rebuilds the history tiles on every resume, so history changed in
     * other screens shows up here.
     */
    @Override
    public void onResume() {
        super.onResume();
        getUserInfo();
        setFotterData();
    }

    /**
     * Loading popup created in onStart and dismissed in onComplete, onError and onEnd.
     */
    BasePopupView xPopup;

    /**
     * Downloads to a fixed file name in the external storage root, so each update download
     * replaces the previous file.
     */
    private void downloadApk(String url) {
        EasyHttp.download(this)
                .method(HttpMethod.GET)
                .file(new File(Environment.getExternalStorageDirectory(), "YanAsar.apk"))
                .url(url)
                .listener(new OnDownloadListener() {
                    @Override
                    public void onStart(File file) {
                        if (yuYan.equals("0")) {
                            xPopup = new XPopup.Builder(getContext())
                                    .dismissOnTouchOutside(false)
                                    .asLoading(getResources().getString(R.string.zhengzaixiazai_han))
                                    .show();
                        } else {
                            xPopup = new XPopup.Builder(getContext())
                                    .dismissOnTouchOutside(false)
                                    .asLoading(getResources().getString(R.string.zhengzaixiazai))
                                    .show();
                        }


                    }

                    @Override
                    public void onProgress(File file, long progress, long total, int postRow) {
                    }

                    @Override
                    public void onComplete(File file) {
                        // The downloaded file is checked before install; if the check fails it is
                        // deleted and the install is skipped.
                        if (!isSignedLikeThisApp(getContext(), file)) {
                            if (yuYan.equals("0")) {
                                toast(getResources().getString(R.string.xiazaishibai_han));
                            } else {
                                toast(getResources().getString(R.string.xiazaishibai));
                            }
                            file.delete();
                            xPopup.dismiss();
                            return;
                        }
                        if (yuYan.equals("0")) {
                            toast(getResources().getString(R.string.xiazaiwancheng_han));
                        } else {
                            toast(getResources().getString(R.string.xiazaiwancheng));
                        }

                        xPopup.dismiss();
                        installApk(getContext(), file);
                    }

                    @Override
                    public void onError(File file, Exception e) {
                        if (yuYan.equals("0")) {
                            toast(getResources().getString(R.string.xiazaishibai_han));
                        } else {
                            toast(getResources().getString(R.string.xiazaishibai));
                        }

                        xPopup.dismiss();
                    }

                    @Override
                    public void onEnd(File file) {
                        // onEnd also dismisses the popup, so dismiss can be called twice after
                        // onComplete or onError.
                        xPopup.dismiss();
                    }
                })
                .start();
    }

    /**
     * Returns true only when the archive can be parsed, has the same package name as this app, and
     * carries exactly the same set of signatures as the installed app.
     */
    private static boolean isSignedLikeThisApp(Context context, File file) {
        if (context == null || file == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        // A missing package name match rejects the file before any signature is compared.
        if (archive == null || archive.signatures == null || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null) {
                return false;
            }
            // The signatures are compared as sets, so order does not matter: archive [A, B]
            // matches installed [B, A], but [A] does not match [A, B].
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Asks for REQUEST_INSTALL_PACKAGES first and builds the install intent only if it is granted.
     */
    private void installApk(Context context, File file) {
        XXPermissions.with(getActivity())
                .permission(Manifest.permission.REQUEST_INSTALL_PACKAGES)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        if (isAll) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri data;
                            // From Android N on, file URIs cannot be passed to other apps, so a
                            // FileProvider content URI with authority packageName + ".provider" is
                            // used along with read and write grants.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                data = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            } else {
                                data = Uri.fromFile(file);
                            }
                            intent.setDataAndType(data, "application/vnd.android.package-archive");
                            // NEW_TASK is added because the intent is started from a Context
                            // rather than from an activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }

                    }

                    @Override
                    public void noPermission(List<String> denied, boolean quick) {

                    }
                });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns the opposite of the base class setting for this screen.
     */
    @Override
    public boolean isStatusBarEnabled() {
        // 使用沉浸式状态栏
        return !super.isStatusBarEnabled();
    }
}
