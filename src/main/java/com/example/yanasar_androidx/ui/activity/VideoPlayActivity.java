/*
 * Plays a film or a series and shows its details, comment count, related titles and favourite
 * state, and handles paid access through WeChat Pay, WeChat sharing and downloading. initView
 * registers for EventBus events, creates the WeChat API and wires the views. Then initData reads
 * the language, the user and the film id from the intent and requests the detail and comments.
 * When getMovieDetail succeeds it stores videoBean and either starts playback through setVideoData
 * or, for a non-VIP user facing unpaid VIP content, shows a membership dialog leading to the VIP
 * centre or setPay. Payment outcomes come back as WeiXin events of type 3. On success the handler
 * resumes playback from the "moviepostion" preferences, which are written before each payment, so
 * those writes must happen before setPay. The fields videoBean, userInfo, movieId, episode and
 * isCollect are shared by the callbacks; videoBean stays null until the first detail response.
 */
package com.example.yanasar_androidx.ui.activity;

import android.Manifest;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.yanasar_androidx.R;
import com.example.yanasar_androidx.adapter.VideoDetailListNameAdapter;
import com.example.yanasar_androidx.adapter.VideoGridAdapter;
import com.example.yanasar_androidx.aop.SingleClick;
import com.example.yanasar_androidx.common.MyActivity;
import com.example.yanasar_androidx.common.MyApplication;
import com.example.yanasar_androidx.helper.GlideRoundTransform;
import com.example.yanasar_androidx.helper.ImageLoadUtils;
import com.example.yanasar_androidx.helper.RtllinearLayoutManager;
import com.example.yanasar_androidx.helper.SharedPreferencesUtils;
import com.example.yanasar_androidx.helper.video.MyJzvdStd;
import com.example.yanasar_androidx.helper.weixinheleper.Constant;
import com.example.yanasar_androidx.helper.weixinheleper.WeiXin;
import com.example.yanasar_androidx.helper.weixinheleper.WeiXinPay;
import com.example.yanasar_androidx.http.glide.GlideApp;
import com.example.yanasar_androidx.http.model.HttpData;
import com.example.yanasar_androidx.http.request.CollectApi;
import com.example.yanasar_androidx.http.request.DianYingDetailApi;
import com.example.yanasar_androidx.http.request.DianYingPingLunListApi;
import com.example.yanasar_androidx.http.request.IsCollectApi;
import com.example.yanasar_androidx.http.request.PayApi;
import com.example.yanasar_androidx.http.request.SetDianYingPingLunApi;
import com.example.yanasar_androidx.http.response.IsCollectBean;
import com.example.yanasar_androidx.http.response.LoginBean;
import com.example.yanasar_androidx.http.response.PayResBean;
import com.example.yanasar_androidx.http.response.PingLunListBean;
import com.example.yanasar_androidx.http.response.VideoBean;
import com.example.yanasar_androidx.http.response.VideoDetailBean;
import com.example.yanasar_androidx.http.response.VideoSaveBean;
import com.example.yanasar_androidx.http.server.ReleaseServer;
import com.example.yanasar_androidx.ui.dialog.FenXiangDialog;
import com.example.yanasar_androidx.ui.dialog.HuiYuanTiShiDialog;
import com.example.yanasar_androidx.ui.dialog.InputDialog;
import com.example.yanasar_androidx.ui.dialog.PingLunListDialog;
import com.example.yanasar_androidx.ui.dialog.ZhiFuTiShiDialog;
import com.google.gson.Gson;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnDownloadListener;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.model.HttpMethod;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.XPopup;
import com.lzx.starrysky.StarrySky;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Builds on MyActivity, which calls the getLayoutId, initView and initData hooks and provides
 * setOnClickListener, toast and startActivity; the view clicks registered in init arrive in
 * onClick below.
 */
public class VideoPlayActivity extends MyActivity  {
    public static final int IMAGE_SIZE = 32 * 1024;

    private TextView tv_name, tv_type, tv_pinglunSize,tv_tuijian;
    private TextView tv_playNum;
    private RatingBar rating_bar;
    private ImageView iv_shoucang;
    private RecyclerView recyclerView_detail;
    private MyJzvdStd myJzvdStd;
    private RecyclerView recommend_list;

    /**
     * Starts as the intent extra "video" and is replaced whenever getMovieDetail loads another
     * title, so comments and the mini-program path refer to the title on screen.
     */
    private String movieId;
    /** The episode last played from the episode list (0 until one is chosen). */
    private int episode;
    /**
     * 0 means not in favourites and any other value means favourited; it is set from IsCollectApi
     * and flipped locally after each successful CollectApi call.
     */
    private int isCollect;
    private VideoDetailListNameAdapter videoDetailListNameAdapter;
    /**
     * Null until the first detail response arrives, which is why the share, favourite and download
     * paths check it before use.
     */
    private VideoDetailBean videoBean;
    private VideoGridAdapter videoGridAdapter;
    /**
     * May still be null when the comment list button is pressed; the dialog receives it as it is.
     */
    private PingLunListBean pingLunListBean;
    private IWXAPI wxAPI;
    /**
     * Read in initData and read again on every onResume, so a VIP status gained in
     * VipCenterActivity is seen when the user returns.
     */
    private LoginBean userInfo;
    /**
     * "0" selects the _han string resources and the Chinese literals; any other value selects the
     * other language's strings.
     */
    private String yuYan;

    /**
     * Despite the line_ prefix this is an ImageView; setVideoData loads a rounded VIP background
     * into it and a click opens VipCenterActivity.
     */
    private ImageView  line_openVip;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy; without it onEventMainThread would never
        // receive share or payment results.
        EventBus.getDefault().register(this);
        wxAPI = WXAPIFactory.createWXAPI(getContext(), Constant.WECHAT_APPID, true);
        wxAPI.registerApp(Constant.WECHAT_APPID);
        init();
    }

    @Override
    protected void initData() {
        yuYan = SharedPreferencesUtils.getYuYan(getContext());
        userInfo = SharedPreferencesUtils.getUserBean(getContext());
        movieId = getIntent().getStringExtra("video");
        // Pauses any StarrySky audio that is playing so it does not sound over the video.
        if(StarrySky.with().isPlaying()){
            StarrySky.with().pauseMusic();
        }

        // The language goes to the grid adapter before any recommendations are set, so the first
        // bind already uses it.
        videoGridAdapter.yuYan = yuYan;
        getMovieDetail(movieId);
        getPingLunList(this.movieId);
    }

    /**
     * Needs videoBean and userInfo loaded. Type "2" (series) always plays the first episode's
     * play_url and flags the player as VIP video when is_vip_movie is 0. For other types,
     * is_vip_movie 0 with a non-VIP user plays movie_url with the VIP flag; every other
     * combination plays movie_url_1. The chosen URL goes through the application's proxy and the
     * player plays the URL it returns. An empty episode list makes get(0) throw.
     */
    private void setVideoData() {
        if (videoBean.getData().getType().equals("2")) {
            if (videoBean.getData().getIs_vip_movie() == 0) {
                myJzvdStd.setVipVideo(true);
                String proxyUrl = MyApplication.getProxy(getContext()).getProxyUrl(videoBean.getData().getDianshiju().get(0).getPlay_url());
                myJzvdStd.setUp(proxyUrl, "");
            } else {
                String proxyUrl = MyApplication.getProxy(getContext()).getProxyUrl(videoBean.getData().getDianshiju().get(0).getPlay_url());
                myJzvdStd.setUp(proxyUrl, "");
            }
        } else {
            if (videoBean.getData().getIs_vip_movie() == 0) {
                if (userInfo.getUser().getIsvip() == 0) {
                    myJzvdStd.setVipVideo(true);
                    String proxyUrl = MyApplication.getProxy(this).getProxyUrl(videoBean.getData().getMovie_url());
                    myJzvdStd.setUp(proxyUrl, "");
                } else {
                    String proxyUrl = MyApplication.getProxy(this).getProxyUrl(videoBean.getData().getMovie_url_1());
                    myJzvdStd.setUp(proxyUrl, "");
                }
            } else {
                String proxyUrl = MyApplication.getProxy(this).getProxyUrl(videoBean.getData().getMovie_url_1());
                myJzvdStd.setUp(proxyUrl, "");
            }
        }
        //设置预加载时的界面
        GlideApp.with(this)
                .load(R.drawable.loading_video)
                .into(myJzvdStd.thumbImageView);
        // setUp only prepares the player; nothing plays until startVideo.
        myJzvdStd.startVideo();
        // Language "0" titles the page with mingcheng and shows daoyan; other languages use name
        // and movie_actor. For a series both add a first-episode suffix, because playback starts
        // at episode 0.
        if (yuYan.equals("0")) {
            if (videoBean.getData().getType().equals("2")) {
                if (!TextUtils.isEmpty(videoBean.getData().getMingcheng())) {
                    tv_name.setText(videoBean.getData().getMingcheng() + " 第一集");
                }
            } else {
                if (!TextUtils.isEmpty(videoBean.getData().getMingcheng())) {
                    tv_name.setText(videoBean.getData().getMingcheng());
                }
            }
            if (!TextUtils.isEmpty(videoBean.getData().getDaoyan())) {
                tv_type.setText(videoBean.getData().getDaoyan());
                tv_type.setVisibility(View.VISIBLE);
            } else {
                tv_type.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(videoBean.getData().getPv_num() + "")) {
                tv_playNum.setText(videoBean.getData().getPv_num() + getResources().getString(R.string.cibofang_han));
            }
            tv_tuijian.setText(getResources().getString(R.string.tuijianyingshi_han));
        }else{
            if (videoBean.getData().getType().equals("2")) {
                if (!TextUtils.isEmpty(videoBean.getData().getName())) {
                    tv_name.setText(videoBean.getData().getName() + " 1-قىسىم");
                }
            } else {
                if (!TextUtils.isEmpty(videoBean.getData().getName())) {
                    tv_name.setText(videoBean.getData().getName());
                }
            }
            if (!TextUtils.isEmpty(videoBean.getData().getMovie_actor())) {
                tv_type.setText(videoBean.getData().getMovie_actor());
                tv_type.setVisibility(View.VISIBLE);
            } else {
                tv_type.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(videoBean.getData().getPv_num() + "")) {
                tv_playNum.setText(videoBean.getData().getPv_num() + getResources().getString(R.string.cibofang));
            }
            tv_tuijian.setText(getResources().getString(R.string.tuijianyingshi));
        }

        // The score string is halved and then truncated to whole stars: "7.8" gives 3.9 and shows
        // 3. A non-numeric score makes parseDouble throw.
        if (!TextUtils.isEmpty(videoBean.getData().getScore())) {
            double d = Double.parseDouble(videoBean.getData().getScore()) / 2;
            rating_bar.setRating((int) d);
        }

        // RESOURCE caches the transformed image on disk, so the rounded version with value 12 is
        // reused rather than rebuilt from the drawable.
        RequestOptions myOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).transform(new GlideRoundTransform(getContext(), 12));
        GlideApp.with(getContext())
                .load(R.drawable.ic_vip_bg)
                .apply(myOptions)
                .into(line_openVip);
        // Every call records the title in the local watch history; lishiVideo skips it if it is
        // already there.
        lishiVideo();
    }

    /**
     * Finds every view, routes six button ids to onClick, builds the episode and recommendation
     * lists and hooks the player's close and VIP callbacks.
     */
    private void init() {
        recommend_list = findViewById(R.id.list2);
        myJzvdStd = findViewById(R.id.videoplayer);
        tv_name = findViewById(R.id.tv_name);
        tv_playNum = findViewById(R.id.tv_playNum);
        rating_bar = findViewById(R.id.rating_bar);
        iv_shoucang = findViewById(R.id.iv_shoucang);
        tv_pinglunSize = findViewById(R.id.tv_pinglunSize);
        tv_type = findViewById(R.id.tv_type);
        line_openVip = findViewById(R.id.line_openVip);
        tv_tuijian = findViewById(R.id.tv_tuijian);
        recyclerView_detail = findViewById(R.id.recyclerView_detail);
        setOnClickListener(R.id.iv_fenxiang, R.id.iv_shoucang, R.id.iv_xiazai, R.id.line_openVip, R.id.btn_pinglunlist, R.id.btn_pinglun);
        initrecyclerView();
        initrecyclerView2();
        // The player itself reports taps on its close and VIP controls through this listener.
        myJzvdStd.setOnClickListener(new MyJzvdStd.OnClickListener() {
            @Override
            public void onClickFinshActivityListener() {
                VideoPlayActivity.this.finish();
            }

            @Override
            public void onClickVipGo() {
                startActivity(VipCenterActivity.class);
            }
        });
    }

    /** Plays that episode of the series and names it in the title; it is the one a resume plays on. */
    private void playEpisode(int postion) {
        // Stored before playback so that onResume can replay this episode; getMovieDetail resets
        // it to 0.
        episode = postion;
        // Throws if the position is outside the episode list. The title always uses name with a
        // one-based suffix, whatever the language: position 2 shows 3.
        String proxyUrl = MyApplication.getProxy(getContext()).getProxyUrl(videoBean.getData().getDianshiju().get(postion).getPlay_url());
        myJzvdStd.setUp(proxyUrl, "");
        tv_name.setText(videoBean.getData().getName() + " " + (postion + 1) + "-قىسىم");
        myJzvdStd.startVideo();
    }

    /**
     * The episode name list scrolls horizontally with an RTL layout manager; its adapter is filled
     * only for type "2" titles in getMovieDetail.
     */
    private void initrecyclerView() {//影集序数列表
        videoDetailListNameAdapter = new VideoDetailListNameAdapter(getContext());
        RtllinearLayoutManager rtllinearLayoutManager = new RtllinearLayoutManager(getContext());
        rtllinearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView_detail.setLayoutManager(rtllinearLayoutManager);
        recyclerView_detail.setAdapter(videoDetailListNameAdapter);
        videoDetailListNameAdapter.setOnClickListener(new VideoDetailListNameAdapter.OnClickListener() {
            @Override
            public void onClickListener(int postion) {//下面影集集数列表监听器
                Log.v("uservip",String.valueOf(userInfo.getUser().getIsvip()));
                Log.v("uservip",String.valueOf(videoBean.getData().getDianshiju().get(postion).getpaystate()));
                Log.v("uservip",String.valueOf(videoBean.getData().getDianshiju().get(postion).getIs_vip()));
                Log.v("uservip",String.valueOf(videoBean.getData().getDianshiju().get(postion).getPrice()));


                SharedPreferences settings = getSharedPreferences("moviepostion", 0);
                SharedPreferences.Editor moviepostionset = settings.edit();
                moviepostionset.putString("posion",String.valueOf(postion));
                moviepostionset.putString("type",String.valueOf(2));
                moviepostionset.commit();


                // Blocks only when the user is not VIP, the episode's paystate is 0 and its price
                // is not "0". A non-VIP user tapping an unpaid episode priced "0" plays it
                // straight away.
                if(userInfo.getUser().getIsvip()==0&&videoBean.getData().getDianshiju().get(postion).getpaystate()==0&&!"0".equals(videoBean.getData().getDianshiju().get(postion).getPrice())){
                    HuiYuanTiShiDialog dialog = new HuiYuanTiShiDialog(getContext(),yuYan,"1");

                    new XPopup.Builder(getContext())
                                .hasStatusBarShadow(true)
                                .asCustom(dialog)
                                .show();
                    dialog.setOnClickListener(new HuiYuanTiShiDialog.OnClickPopupListener() {
                            @Override
                            public void onClickListener(View view) {
                                switch (view.getId()){
                                    case R.id.tv_wancheng:
                                        startActivity(VipCenterActivity.class);
                                        break;
                                    case R.id.tv_wancheng2:
                                        // Orders a single episode with ordertype "2", passing the
                                        // episode id as the kid value.
                                        setPay(videoBean.getData().getMovie_id(),String.valueOf(videoBean.getData().getDianshiju().get(postion).getEpisode_id()),videoBean.getData().getName(),"2");
                                        //执行支付业务
                                        break;
                                }
                            }
                        });
                    }else{
                        playEpisode(postion);
                    }


            }
        });
    }

    /**
     * Three-column grid of related titles. A tap reloads this same activity with the chosen id.
     * The index maps into videoBean.getRecommend(), the same list that getMovieDetail hands the
     * adapter, so positions line up.
     */
    private void initrecyclerView2() {//推荐列表
        videoGridAdapter = new VideoGridAdapter(getContext());
        recommend_list.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recommend_list.setAdapter(videoGridAdapter);
        videoGridAdapter.setOnClickListener(new VideoGridAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position) {
                getMovieDetail(videoBean.getRecommend().get(position).getMovie_id());
            }
        });
    }

    /**
     * History is stored as JSON under "video_guankan", oldest first. A title whose movie_id is
     * already present returns early. A list of exactly 10 drops its oldest entry before appending,
     * so A..J plus K becomes B..K. With no stored list or a null inner list, a new list holding
     * only this title is written.
     */
    private void lishiVideo() {//缓存观看历史到本地
        VideoSaveBean videoLiShiList = SharedPreferencesUtils.getVideoLiShiList(getContext());
        if (videoLiShiList != null && videoLiShiList.getList() != null) {
            for (int i = 0; i < videoLiShiList.getList().size(); i++) {
                if (videoLiShiList.getList().get(i).getMovie_id().equals(videoBean.getData().getMovie_id())) {
                    return;
                }
            }
            if (videoLiShiList.getList().size() == 10) {
                videoLiShiList.getList().remove(0);
            }
            videoLiShiList.getList().add(videoBean.getData());
            SharedPreferencesUtils.setParam(getBaseContext(), "video_guankan", new Gson().toJson(videoLiShiList));
        } else {
            VideoSaveBean videoSaveBean = new VideoSaveBean();
            List<VideoBean> list = new ArrayList<>();
            list.add(videoBean.getData());
            videoSaveBean.setList(list);
            SharedPreferencesUtils.setParam(getBaseContext(), "video_guankan", new Gson().toJson(videoSaveBean));
        }

    }


    /**
     * The count badge is shown with the list size only when at least one comment exists; a null or
     * empty result hides it.
     */
    private void getPingLunList(String movieId) {
        EasyHttp.post(this)
                .api(new DianYingPingLunListApi().setMovie_id(movieId))
                .request(new OnHttpListener<HttpData<PingLunListBean>>() {


                    @Override
                    public void onSucceed(HttpData<PingLunListBean> data) {
                        pingLunListBean = data.getData();
                        if (pingLunListBean != null && pingLunListBean.getData() != null && pingLunListBean.getData().size() > 0) {
                            tv_pinglunSize.setVisibility(View.VISIBLE);
                            tv_pinglunSize.setText(pingLunListBean.getData().size() + "");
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


    /**
     * Posts the comment for the current movieId with the user's avatar, username and unionid. A
     * successful post reloads the comment list so the badge count updates.
     */
    private void setPingLun(String content) {
        EasyHttp.post(this)
                .api(new SetDianYingPingLunApi().setMovie_id(movieId).setAvatarUrl(userInfo.getUser().getAvatar()).setContent(content).setNickName(userInfo.getUser().getUsername()).setUnionid(userInfo.getUser().getUnionid()))
                .request(new OnHttpListener<HttpData>() {

                    @Override
                    public void onSucceed(HttpData data) {
                        toast(getResources().getString(R.string.wancheng));
                        getPingLunList(movieId);
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                    }
                });
    }

    /**
     * 获取视频详情
     */
    private void getMovieDetail(String movieId) {
        this.movieId = movieId; // a recommendation reloads in place: comments follow the film shown
        // The episode is cleared because the new title's episode list replaces the old one;
        // onResume would otherwise replay an index from the previous series.
        episode = 0;

        // The user's unionid is sent as openid, presumably so the server can report paystate for
        // this user.
        EasyHttp.post(this)
                .api(new DianYingDetailApi().setMovie_id(movieId).setopenid(userInfo.getUser().getUnionid()))
                .request(new OnHttpListener<HttpData<VideoDetailBean>>() {


                    @Override
                    public void onSucceed(HttpData<VideoDetailBean> data) {

                        videoBean = data.getData();

                        // Film gate (type "1"): a non-VIP user, a VIP title (is_vip_movie not 0)
                        // and paystate 0 show the membership dialog instead of playing. Type "1"
                        // is committed first so that a later payment success calls setVideoData.
                        if (userInfo.getUser().getIsvip() == 0&&videoBean.getData().getIs_vip_movie()!=0&&videoBean.getData().getType().equals("1")&&videoBean.getData().getpaystate()==0) {

                            Log.v("vip","ok");

                            SharedPreferences settings = getSharedPreferences("moviepostion", 0);
                            SharedPreferences.Editor moviepostionset = settings.edit();
                            moviepostionset.putString("type",String.valueOf(1));
                            moviepostionset.commit();

                            HuiYuanTiShiDialog dialog = new HuiYuanTiShiDialog(getContext(), yuYan, "1");
                            new XPopup.Builder(getContext())
                                    .hasStatusBarShadow(true)
                                    .asCustom(dialog)
                                    .show();
                            dialog.setOnClickListener(new HuiYuanTiShiDialog.OnClickPopupListener() {
                                @Override
                                public void onClickListener(View view) {
                                    switch (view.getId()) {
                                        case R.id.tv_wancheng:
                                            startActivity(VipCenterActivity.class);
                                            break;
                                        case R.id.tv_wancheng2:
                                            toast(videoBean.getData().getName());
                                            // Orders the whole title with ordertype "3" and kid
                                            // "1"; the series branch below sends the same values.
                                            setPay(videoBean.getData().getMovie_id(),"1",videoBean.getData().getName(),"3");
                                            //执行支付业务
                                            break;
                                    }
                                }
                            });
                        }else if(userInfo.getUser().getIsvip()==0&&videoBean.getData().getIs_vip_movie()!=0&&videoBean.getData().getType().equals("2")&&videoBean.getData().getDianshiju().get(0).getpaystate()==0){
                            Log.v("vip","ok");
                            HuiYuanTiShiDialog dialog = new HuiYuanTiShiDialog(getContext(), yuYan, "1");
                            new XPopup.Builder(getContext())
                                    .hasStatusBarShadow(true)
                                    .asCustom(dialog)
                                    .show();
                            dialog.setOnClickListener(new HuiYuanTiShiDialog.OnClickPopupListener() {
                                @Override
                                public void onClickListener(View view) {
                                    switch (view.getId()) {
                                        case R.id.tv_wancheng:
                                            startActivity(VipCenterActivity.class);
                                            break;
                                        case R.id.tv_wancheng2:
                                            toast(videoBean.getData().getName());
                                            setPay(videoBean.getData().getMovie_id(),"1",videoBean.getData().getName(),"3");
                                            //执行支付业务
                                            break;
                                    }
                                }
                            });
                        } else {
                            // No gate matched, so playback and the header text start at once.
                            setVideoData();
                        }
                        // Recommendations, the episode list, favourite state and comments load
                        // whether or not a dialog blocked playback, so the page is filled behind
                        // the dialog.
                        videoGridAdapter.setData(videoBean.getRecommend());
                        if (videoBean.getData().getType().equals("2")) {
                            videoDetailListNameAdapter.setData(videoBean.getData().getDianshiju());
                        }
                        isCollect(2, videoBean.getData().getMovie_id());
                        getPingLunList(movieId);
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                    }
                });

    }

    /**
     * Creates a server order and, on success, copies nonce, package, sign and timestamp from
     * options and mch_id and prepay_id from result into a WeiXinPay, then hands it to pay. A null
     * response shows a retry toast.
     */
    private void setPay(String movie_id,String episode_id,String name,String ordertype) {
        EasyHttp.post(this)
                .api(new PayApi().setmovieid(movie_id).setkid(episode_id).setmovename(name).setordertype(ordertype).setUnionid(userInfo.getUser().getUnionid()))
                .request(new OnHttpListener<HttpData<PayResBean>>() {


                    @Override
                    public void onSucceed(HttpData<PayResBean> data) {

                        if (data!=null) {
                            WeiXinPay pay=new WeiXinPay();
                            pay.setNoncestr(data.getData().getOptions().getNoncestr());
                            pay.setPackage_value(data.getData().getOptions().getPackageX());
                            pay.setPartnerid(data.getData().getResult().getMch_id());
                            pay.setPrepayid(data.getData().getResult().getPrepay_id());
                            pay.setSign(data.getData().getOptions().getSign());
                            // The timestamp is turned into a string by concatenation because
                            // PayReq.timeStamp is a String.
                            pay.setTimestamp(data.getData().getOptions().getTimestamp()+"");
                            pay(pay);
                        }else{
                            toast("قايتا سىناش");
                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                    }
                });
    }



    /**
     * Fills a WeChat PayReq with the app id, signType "MD5" and the server-signed fields, then
     * sends it. onEventMainThread handles WeiXin events of type 3 as payment results.
     */
    public void pay(WeiXinPay weiXinPay) {
        PayReq req = new PayReq();
        req.appId = Constant.WECHAT_APPID;
        req.nonceStr = weiXinPay.getNoncestr();
        req.packageValue = weiXinPay.getPackage_value();
        req.sign = weiXinPay.getSign();
        req.partnerId = weiXinPay.getPartnerid();
        req.prepayId = weiXinPay.getPrepayid();
        req.timeStamp = weiXinPay.getTimestamp();
        req.signType = "MD5";
        wxAPI.registerApp(Constant.WECHAT_APPID);
        wxAPI.sendReq(req);
    }
    /**
     * 收藏
     */
    private void getUserCollect(int type, String id) {

        EasyHttp.post(this)
                .api(new CollectApi().setUnionid(userInfo.getWechat().getUnionid()).setType(type).setItem_id(id).setTitle(videoBean.getData().getName()).setPoster(videoBean.getData().getMovie_pic_h()))
                .request(new OnHttpListener<HttpData>() {

                    @Override
                    public void onSucceed(HttpData data) {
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


    /**
     * 是否收藏
     */
    private void isCollect(int type, String id) {

        EasyHttp.post(this)
                .api(new IsCollectApi().setUnionid(userInfo.getWechat().getUnionid()).setType(type).setItem_id(id))
                .request(new OnHttpListener<HttpData<IsCollectBean>>() {


                    @Override
                    public void onSucceed(HttpData<IsCollectBean> data) {
                        isCollect = data.getData().getRes();
                        if (isCollect == 0) {
                            iv_shoucang.setImageResource(R.drawable.ic_shoucang2);
                        } else {
                            iv_shoucang.setImageResource(R.drawable.ic_yishoucang);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                    }
                });

    }

    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_fenxiang://开始分享
                FenXiangDialog dialog = new FenXiangDialog(getContext());
                new XPopup.Builder(getContext())
                        .hasStatusBarShadow(true)
                        .asCustom(dialog)
                        .show();
                dialog.setOnClickListener(new FenXiangDialog.OnClickPopupListener() {
                    @Override
                    public void onClickListener( boolean flag) {
                        // Both branches pass the dialog's flag to share, which maps true to the
                        // timeline and false to a chat.
                        if(flag){
                            share(flag);
                        }else{
                            share(flag);
                        }

                    }
                });
                break;
            case R.id.iv_shoucang:
                if (videoBean != null) { // the film's id comes with its detail
                    getUserCollect(2, videoBean.getData().getMovie_id());
                }
                break;
            case R.id.iv_xiazai:
                // Storage access is requested first. The download starts only when every
                // permission is granted and the detail is loaded, and it always uses movie_url.
                XXPermissions.with(this)
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean allGranted) {

                                if (allGranted && videoBean != null) {
                                    download(videoBean.getData().getMovie_url());
                                }
                            }

                            @Override
                            public void noPermission(List<String> denied, boolean never) {
                                // never means a permanent denial, so the system permission screen
                                // is opened because the dialog cannot ask again.
                                if (never) {
                                    toast(getResources().getString(R.string.common_permission_fail));
                                    XXPermissions.startPermissionActivity(VideoPlayActivity.this);
                                } else {
                                    toast(getResources().getString(R.string.common_permission_fail));
                                }
                            }
                        });
                break;


            case R.id.line_openVip:
                startActivity(VipCenterActivity.class);
                break;
            case R.id.btn_pinglun:
                // Without a logged-in user bean, setPingLun would have no avatar, name or unionid
                // to send.
                if (userInfo == null) {
                    return;
                }
                // The hint depends on the language, and the same text is reused below as the toast
                // for empty input.
                String hint = "请输入评论内容";
                if (yuYan.equals("0")) {
                    hint = "请输入评论内容";
                } else {
                    hint = "\u0626\u0648\u064a\u0644\u0649\u063a\u0646\u0649\u06ad\u0649\u0632\u0646\u0649 \u0643\u0649\u0631\u06af\u06c8\u0632\u06c8\u06ad";
                }

                new InputDialog.Builder(this)
                        .setHint(hint)
                        .setListener(new InputDialog.OnListener() {

                            @Override
                            public void onConfirm(BaseDialog dialog, String content) {
                                // Empty input is not posted; the dialog only shows the hint text
                                // as a toast.
                                if (!TextUtils.isEmpty(content)) {
                                    setPingLun(content);
                                } else {
                                    if (yuYan.equals("0")) {
                                        toast("请输入评论内容");

                                    } else {
                                        toast("\u0626\u0648\u064a\u0644\u0649\u063a\u0646\u0649\u06ad\u0649\u0632\u0646\u0649 \u0643\u0649\u0631\u06af\u06c8\u0632\u06c8\u06ad");

                                    }
                                }
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {

                            }
                        })
                        .show();
                break;
            case R.id.btn_pinglunlist:
                // The dialog gets whatever the last getPingLunList call stored, which may be null.
                PingLunListDialog dialog1 = new PingLunListDialog(getContext(), pingLunListBean);
                new XPopup.Builder(getContext())
                        .hasStatusBarShadow(true)
                        .asCustom(dialog1)
                        .show();
                break;
        }
    }


    /**
     * Shares a webpage link built from the film id, with the film name as the title. The thumbnail
     * comes from returnBitMap, and the current time in milliseconds is used as a per-request
     * transaction id.
     */
    public void share(boolean scene) {
        if (videoBean == null) {
            return; // nothing to share until the detail has arrived
        }
        String url = "play.web.example/index/index/play/vid/" + videoBean.getData().getMovie_id();

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url; //分享的链接，必填

        WXMediaMessage wxMediaMessage = new WXMediaMessage(webpage);
        wxMediaMessage.title = videoBean.getData().getName(); //分享的标题，必填
        wxMediaMessage.description = "\u0628\u06c7\u064a\u06d5\u0631\u0646\u0649 \u0628\u0649\u0633\u067e \u0643\u06c6\u0631\u06c7\u06ad";//分享的简介，必填
        Log.v("分享开始",videoBean.getData().getMovie_pic_h());
        // returnBitMap ignores the URL built here and returns the app logo.
        wxMediaMessage.setThumbImage(returnBitMap(ReleaseServer.baseUrl2 + videoBean.getData().getMovie_pic_h()));//封面
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = wxMediaMessage;
        req.scene = scene ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;//true 发到朋友圈，false 发到聊天界面
        wxAPI.sendReq(req);

    }

    /**
     * 小程序分享
     */
    public void shareXiaoChengXu(String path, String originId, String title, String desc, String webUrl, Bitmap thumbBmp) {
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://web.example"; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = originId;     // 小程序原始id
        miniProgramObj.path = path;            //小程序路径

        WXMediaMessage wxMediaMessage = new WXMediaMessage(miniProgramObj);
        wxMediaMessage.title = title;
        wxMediaMessage.description = desc;
        Bitmap bmp = ImageLoadUtils.drawWXMiniBitmap(thumbBmp, thumbBmp.getWidth(), thumbBmp.getHeight());
        wxMediaMessage.thumbData = ImageLoadUtils.createBitmapThumbnail(bmp, 128);

        thumbBmp.recycle();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = webUrl;
        req.message = wxMediaMessage;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxAPI.sendReq(req);
    }

    /**
     * Always decodes the bundled logo resource; the url argument is not read.
     */
    public Bitmap returnBitMap(String url) {//封面
        return BitmapFactory.decodeResource(this.getResources(), R.mipmap.logo);
    }

    @Subscribe
    public void onEventMainThread(WeiXin event) {

        Log.i("eventbus", "收到eventbus请求 type:" + event.getType());

        if (event.getType() == 2) {
            switch (event.getErrCode()) {
                case 0: // 分享成功
                    toast(getResources().getString(R.string.weixinfenxiangchenggong));
                    break;
                case -2: // 用户取消
                    toast(getResources().getString(R.string.weixinfenxiagnquxiao));
                    break;
                case -4: // 被拒绝
                    toast(getResources().getString(R.string.weixinfenxiangbeijujue));

                    break;

            }
        }
        if (event.getType() == 3) {
            int result = event.getErrCode();
            // On success the dialog's button resumes playback from "moviepostion": type "2"
            // replays the stored episode index and any other type calls setVideoData. Type "2" is
            // always committed together with "posion" in the episode listener, so parseInt
            // receives a number.
            if (result == 0) {
                ZhiFuTiShiDialog dialog = new ZhiFuTiShiDialog(this, true,"5");
                new XPopup.Builder(getContext())
                        .hasStatusBarShadow(true)
                        .asCustom(dialog)
                        .show();
                dialog.setOnClickListener(new ZhiFuTiShiDialog.OnClickPopupListener() {
                    @Override
                    public void onClickListener() {

                        SharedPreferences settings = getSharedPreferences("moviepostion", 0);
                        String type = settings.getString("type","");
                        String postion = settings.getString("posion","");
                        Log.v("支付欧克le",postion);

                        if("2".equals(type)){
                            playEpisode(Integer.parseInt(postion));
                        }else {
                            setVideoData();
                        }

                    }
                });
            } else {
                // Any non-zero payment code shows the failure dialog, whose button does nothing.
                ZhiFuTiShiDialog dialog = new ZhiFuTiShiDialog(this, false,yuYan);
                new XPopup.Builder(getContext())
                        .hasStatusBarShadow(true)
                        .asCustom(dialog)
                        .show();
                dialog.setOnClickListener(new ZhiFuTiShiDialog.OnClickPopupListener() {
                    @Override
                    public void onClickListener() {

                    }
                });
            }
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links, so a name such as "../x" resolves outside
     * dir and returns false. The appended separator stops a sibling like ".../Video2" matching
     * ".../Video". An IOException also returns false.
     */
    private static boolean isInsideDirectory(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Saves the film as its name plus ".mp4" under YanSarFm/Video on external storage. A name that
     * resolves outside that folder is refused with the failure toast before any request. Start,
     * completion and error each show a toast; progress is ignored.
     */
    private void download(String url) {
        File videoDir = new File(Environment.getExternalStorageDirectory(), "YanSarFm/Video");
        File videoFile = new File(videoDir, videoBean.getData().getName() + ".mp4");
        if (!isInsideDirectory(videoDir, videoFile)) {
            toast(getResources().getString(R.string.xiazaishibai));
            return;
        }
        EasyHttp.download(this)
                .method(HttpMethod.GET) // 请求方式
                .file(videoFile)
                .url(url)
                .listener(new OnDownloadListener() {

                    @Override
                    public void onStart(File file) {
                        toast(getResources().getString(R.string.zhengzaixiazai));
                    }

                    @Override
                    public void onProgress(File file, long currentByte, long totalByte, int progress) {

                    }

                    @Override
                    public void onComplete(File file) {
                        toast(getResources().getString(R.string.xiazaiwancheng));
                    }

                    @Override
                    public void onError(File file, Exception e) {
                        toast(getResources().getString(R.string.xiazaishibai));
                    }

                    @Override
                    public void onEnd(File file) {

                    }
                })
                .start();
    }


    @Override
    protected void onResume() {
        super.onResume();
        userInfo = SharedPreferencesUtils.getUserBean(getContext());
        if(videoBean!=null){
            if(userInfo.getUser().getIsvip()!=0){
                if (episode > 0) { // the episode chosen in the list plays on, not the first one
                    playEpisode(episode);
                } else {
                    setVideoData();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases every player when the activity leaves the foreground; onResume
        // rebuilds playback only for VIP users.
        Jzvd.releaseAllVideos();
    }


    @Override
    public void onBackPressed() {
        // When the player consumes the back press, for example to leave full screen, the activity
        // is not closed.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * @return 是否使用沉浸式状态栏
     * <p>
     * 返回false表示不使用
     */
    @Override
    protected boolean isStatusBarEnabled() {
        return !super.isStatusBarEnabled();
    }


    /**
     * Fetches a bitmap in the background from the first parameter with ImageLoadUtils.getBitmap.
     * On the UI thread it then shares a mini-program card for the current movieId, titled with the
     * film name and described with the author name. videoBean must be loaded by then.
     */
    class MyAsyncTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);

            String path ="pages/playing/playing?movieId="+movieId;
            String originId = "gh_placeholder";
            String title = videoBean.getData().getName();
            String description = videoBean.getData().getAuthor_name();
            String webUrl = "";
            shareXiaoChengXu(path, originId, title, description, webUrl, result);
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            return ImageLoadUtils.getBitmap(params[0]);
        }

    }

}
