/*
 * Hosts the main screen: a ViewPager of fragments driven only by a bottom bar, a mini player bound
 * to StarrySky playback, a VIP promotion panel and the push-alias registration. initView looks up
 * the views, wires the clicks and music observers, asks the server for the promotion when the
 * stored user has isvip 0, and queues the alias message. initData then either shows the yuYan
 * choice dialog on first launch or builds the pager straight away. chooisItem keeps page and tab
 * state in step by both moving the pager and restyling the bar. The stored yuYan value sets the
 * bar and panel texts on every pager build and on every onResume.
 */
package com.example.yanasar_androidx.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.yanasar_androidx.R;
import com.example.yanasar_androidx.aop.SingleClick;
import com.example.yanasar_androidx.common.MyActivity;
import com.example.yanasar_androidx.common.MyApplication;
import com.example.yanasar_androidx.common.MyFragment;
import com.example.yanasar_androidx.helper.ActivityCollectorUtil;
import com.example.yanasar_androidx.helper.ActivityStackManager;
import com.example.yanasar_androidx.helper.CalcUtils;
import com.example.yanasar_androidx.helper.DoubleClickHelper;
import com.example.yanasar_androidx.helper.SharedPreferencesUtils;
import com.example.yanasar_androidx.helper.weixinheleper.VipBuy;
import com.example.yanasar_androidx.http.glide.GlideApp;
import com.example.yanasar_androidx.http.model.HttpData;
import com.example.yanasar_androidx.http.response.HomeVipBean;
import com.example.yanasar_androidx.http.response.LoginBean;
import com.example.yanasar_androidx.ui.dialog.XuanZeYuYanDialog;
import com.example.yanasar_androidx.ui.fragment.HomeFragment1;
import com.example.yanasar_androidx.ui.fragment.HomeFragment3;
import com.example.yanasar_androidx.ui.fragment.HomeFragment4;
import com.example.yanasar_androidx.widget.CircularProgressView;
import com.hjq.base.BaseFragmentAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.lxj.xpopup.XPopup;
import com.lzx.starrysky.OnPlayProgressListener;
import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.StarrySky;

import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeActivity extends MyActivity {


    private ViewPager mViewPager;
    private TextView tv_home, tv_yingshi, tv_mine;
    private ImageView iv_home, iv_yingshi, iv_mine, ivImg;
    private LinearLayout music_play_box;
    private TextView tv_name, tvClose, tvSure, tvPrice,tvTitle2;
    /**
     * Last yuYan value read from preferences or picked in the dialog; "0" selects the first set of
     * texts in setYuYanData.
     */
    private String yuYan;
    private ImageView iv_avator, iv_pause;
    private CircularProgressView progress;
    private LinearLayout llVip, line_yingshi;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy; it lets a VipBuy event re-run the promotion
        // check.
        EventBus.getDefault().register(this);
        // 将当前 Activity 添加到集合中
        ActivityCollectorUtil.addActivity(this);
        llVip = findViewById(R.id.llVip);
        ivImg = findViewById(R.id.ivImg);
        tvClose = findViewById(R.id.tvClose);
        tvSure = findViewById(R.id.tvSure);
        tvPrice = findViewById(R.id.tvPrice);
         tvTitle2 = findViewById(R.id.tvTitle2);

        mViewPager = findViewById(R.id.pager);
        tv_home = findViewById(R.id.tv_home);
        tv_yingshi = findViewById(R.id.tv_yingshi);
        tv_mine = findViewById(R.id.tv_mine);
        iv_home = findViewById(R.id.iv_home);
        iv_yingshi = findViewById(R.id.iv_yingshi);
        iv_mine = findViewById(R.id.iv_mine);
        music_play_box = findViewById(R.id.music_play_box);
        iv_avator = findViewById(R.id.iv_avator);
        iv_pause = findViewById(R.id.iv_pause);
        tv_name = findViewById(R.id.tv_name);
        progress = findViewById(R.id.progress);
        line_yingshi = findViewById(R.id.line_yingshi);
        setOnClickListener(R.id.iv_pause, R.id.music_play_box, R.id.line_home, R.id.line_yingshi, R.id.line_mine);
        initMusic();

        // Expects a stored user, since getUser() is dereferenced directly; isvip 0 is the case
        // that triggers the promotion request.
        LoginBean userBean = SharedPreferencesUtils.getUserBean(HomeActivity.this);
        if (userBean.getUser().getIsvip() == 0) {
            //弹框
            getHomeData();
        }


        // Both buttons hide the panel; only tvSure goes on to the VIP center screen.
        tvClose.setOnClickListener(v -> {
            llVip.setVisibility(View.GONE);
        });
        tvSure.setOnClickListener(v -> {
            llVip.setVisibility(View.GONE);
            startActivity(VipCenterActivity.class);
        });

        // Queues the alias registration with the user id as a string; the handler makes the
        // push-SDK call, and the callback may queue it again after a timeout.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, "" + userBean.getUser().getId()));
    }

    /**
     * Fetches the promotion from the homepopup endpoint; on success it shows llVip with the price
     * prefixed by "¥" and the image from the response, and on failure it only toasts the error,
     * leaving the panel as it was.
     */
    private void getHomeData() {
        EasyHttp.post(this)
                .api("Appapi/homepopup")
                .request(new OnHttpListener<HttpData<HomeVipBean>>() {
                    @Override
                    public void onSucceed(HttpData<HomeVipBean> result) {
                        llVip.setVisibility(View.VISIBLE);
                        tvPrice.setText("¥" + result.getData().getPrice());
                        Glide.with(getActivity()).load(result.getData().getImage()).into(ivImg);
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                    }
                });

    }

    /**
     * Stays null until initPager runs, which on first launch waits for the dialog choice;
     * onKeyDown checks for this.
     */
    private BaseFragmentAdapter<MyFragment> mPagerAdapter;

    /**
     * Builds the pager. With openDianYing == 1 it holds two pages (HomeFragment4, HomeFragment1)
     * and hides the line_yingshi tab; otherwise HomeFragment3 is added as a third page. Labels are
     * refreshed first so they match the stored yuYan.
     */
    private void initPager() {
        if (MyApplication.openDianYing == 1) {
            line_yingshi.setVisibility(View.GONE);
        } else {
            line_yingshi.setVisibility(View.VISIBLE);
        }
        setYuYanData();
        mPagerAdapter = new BaseFragmentAdapter<>(this);
        mPagerAdapter.addFragment(new HomeFragment4());
        mPagerAdapter.addFragment(new HomeFragment1());
        if (MyApplication.openDianYing == 1) {
            line_yingshi.setVisibility(View.GONE);
        } else {
            line_yingshi.setVisibility(View.VISIBLE);
            mPagerAdapter.addFragment(new HomeFragment3());
        }
        mPagerAdapter.setLazyMode(true);
        mViewPager.setAdapter(mPagerAdapter);
        // Returning true consumes every touch, so swiping between pages is off and pages change
        // only through chooisItem.
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Starts on the tab styled as home. With two pages, ViewPager clamps index 2 to the last
        // page, 1, and onPageSelected maps position 1 back to chooisItem(2), so the same tab stays
        // highlighted.
        chooisItem(2);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (MyApplication.openDianYing == 1) {
                    switch (position) {
                        case 0:
                            chooisItem(0);
                            break;
                        case 1:
                            chooisItem(2);
                            break;
                    }
                } else {
                    switch (position) {
                        case 0:
                            chooisItem(0);
                            break;
                        case 1:
                            chooisItem(1);
                            break;
                        case 2:
                            chooisItem(2);
                            break;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Moves the pager and restyles the bar. The tab for the index gets its active drawable and
     * color_f95033 text, and the other two get inactive drawables and color_ff999999. Index 0
     * highlights the mine tab, 1 the yingshi tab and 2 the home tab; any other value only moves
     * the pager.
     */
    private void chooisItem(int index) {
        mViewPager.setCurrentItem(index);
        switch (index) {
            case 0:
                iv_mine.setImageResource(R.drawable.user2);
                iv_yingshi.setImageResource(R.drawable.ic_yingshi);
                iv_home.setImageResource(R.drawable.index);
                tv_mine.setTextColor(getResources().getColor(R.color.color_f95033));
                tv_yingshi.setTextColor(getResources().getColor(R.color.color_ff999999));
                tv_home.setTextColor(getResources().getColor(R.color.color_ff999999));
                break;
            case 2:
                iv_mine.setImageResource(R.drawable.user);
                iv_yingshi.setImageResource(R.drawable.ic_yingshi);
                iv_home.setImageResource(R.drawable.index2);
                tv_mine.setTextColor(getResources().getColor(R.color.color_ff999999));
                tv_yingshi.setTextColor(getResources().getColor(R.color.color_ff999999));
                tv_home.setTextColor(getResources().getColor(R.color.color_f95033));
                break;
            case 1:
                iv_mine.setImageResource(R.drawable.user);
                iv_yingshi.setImageResource(R.drawable.ic_yingshi2);
                iv_home.setImageResource(R.drawable.index);
                tv_mine.setTextColor(getResources().getColor(R.color.color_ff999999));
                tv_yingshi.setTextColor(getResources().getColor(R.color.color_f95033));
                tv_home.setTextColor(getResources().getColor(R.color.color_ff999999));
                break;
        }
    }


    @Override
    protected void initData() {
        // On first launch the "first" flag is written before the dialog opens, so the next launch
        // goes straight to initPager.
        String firstOpen = SharedPreferencesUtils.getFirstOpen(getContext());
        if (!firstOpen.equals("1")) {
            SharedPreferencesUtils.setParam(getContext(), "first", "1");
            chooisYuYan();
        } else {

            initPager();
        }
    }

    /**
     * Gives the visible fragment the first chance at a key; if the fragment returns true, the
     * event stops here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 语言未选择前页面适配器尚未创建
        if (mPagerAdapter == null || !mPagerAdapter.getShowFragment().onKeyDown(keyCode, event)) {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public boolean isSwipeEnable() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // A second back press inside DoubleClickHelper's window sends the task to the background
        // and, 300 ms later, finishes every activity held by the stack manager; a single press
        // only shows the exit hint.
        if (DoubleClickHelper.isOnDoubleClick()) {
            moveTaskToBack(false);
            // 销毁掉所有的界面
            postDelayed(() -> ActivityStackManager.getInstance().finishAllActivities(), 300);
        } else {
            toast(R.string.home_exit_hint);
        }
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        // Bottom-bar clicks use the same indices as chooisItem: line_home 2, line_yingshi 1,
        // line_mine 0. The pause button toggles between pausing and restoring the current track.
        switch (view.getId()) {
            case R.id.iv_pause:
                if (StarrySky.with().isPlaying())
                    StarrySky.with().pauseMusic();
                else {
                    StarrySky.with().restoreMusic();
                }
                break;
            case R.id.music_play_box:
                startActivity(MusicPlayActivity.class);
                break;
            case R.id.line_home:
                chooisItem(2);
                break;
            case R.id.line_yingshi:
                chooisItem(1);
                break;
            case R.id.line_mine:
                chooisItem(0);
                break;

        }
    }

    private void initMusic() {

        StarrySky.with().playbackState().observe(this, playbackStage -> {
            // 0 播放中，1 切歌，2 暂停，3 出错
            int cmd = -1;
            // Any stage not listed keeps cmd at -1, and the second switch then does nothing.
            switch (playbackStage.getStage()) {
                case "PLAYING":
                    cmd = 0;
                    break;
                case "PAUSE":
                    cmd = 2;
                    break;
                case "SWITCH":
                    cmd = 1;
                    break;
                case "ERROR":
                    cmd = 3;
                    break;

            }
            // Only a SWITCH stage refreshes the cover and name; PLAYING and PAUSE only swap the
            // button icon.
            switch (cmd) {
                case 0:
                    iv_pause.setImageResource(R.drawable.pause_black);
                    break;
                case 2:
                    iv_pause.setImageResource(R.drawable.play_black);
                    break;
                case 1:
                    updateUI(playbackStage.getSongInfo());
                    break;
                case 3:
                    toast(getResources().getString(R.string.bofangshibai));
                    break;
            }
        });
        StarrySky.with().setOnPlayProgressListener(new OnPlayProgressListener() {


            @Override
            public void onPlayProgress(long currPlayPosition, long duration) {
                // Progress is position over duration, scaled to 0–100 and floored. For example,
                // 30000 of 120000 ms gives 0.25, then 25.0, then 25. A zero duration is mapped to
                // 0 so there is no division by zero.
                double v = duration != 0 ? CalcUtils.divide((double) currPlayPosition, (double) duration) : 0;
                double multiply = CalcUtils.multiply(v, 100.0);
                progress.setProgress((int) Math.floor(multiply));
            }

        });
    }

    /**
     * Loads the cover cropped to a circle only when its URL is non-empty; otherwise the previous
     * image stays. The name is always set.
     */
    private void updateUI(SongInfo info) {

        if (!TextUtils.isEmpty(info.getSongCover())) {
            GlideApp.with(getContext()).load(info.getSongCover()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iv_avator);
        }
        tv_name.setText(info.getSongName());
    }


    /**
     * Shows the yuYan choice dialog with autoDismiss, back press and outside touch all turned off,
     * so neither back nor a tap outside closes it.
     */
    private void chooisYuYan() {
        XuanZeYuYanDialog dialog = new XuanZeYuYanDialog(getContext());
        new XPopup.Builder(getContext())
                .autoDismiss(false)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .hasStatusBarShadow(true)
                .asCustom(dialog)
                .show();
        dialog.setOnClickListener(new XuanZeYuYanDialog.OnClickPopupListener() {

            // Stores the choice under "yuyan", keeps it in the field, and builds the pager, which
            // has not been built yet on this path.
            @Override
            public void onClickListener(String typeStr) {
                SharedPreferencesUtils.setParam(getContext(), "yuyan", "" + typeStr);
                yuYan = typeStr;
                initPager();
            }
        });
    }

    /**
     * Reads yuYan from preferences and sets the bar and panel texts: "0" picks the first set and
     * any other value the second. It is called from initPager and onResume, so it needs the views
     * found in initView.
     */
    public void setYuYanData() {
        yuYan = SharedPreferencesUtils.getYuYan(getContext());
        if (yuYan.equals("0")) {
            tv_mine.setText("我的");
            tv_yingshi.setText("首页");
            tv_home.setText("影视");
            tvSure.setText("立即开启会员");
            tvClose.setText("残忍拒绝");
            tvTitle2.setText("开通会员");
        } else {
            tv_mine.setText("\u0645\u06d0\u0646\u0649\u06ad");
            tv_yingshi.setText("ئەسەر");
            tv_home.setText("كىنو");
            tvSure.setText("ئېچىش");
            tvClose.setText("بولدىلا");
            tvTitle2.setText("ئايلىق ئەزالىق");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The mini player shows only when a song is current and the playlist is non-empty; its
        // cover and name are refreshed each time the screen resumes.
        if (StarrySky.with().getNowPlayingSongInfo() == null || StarrySky.with().getPlayList().size() <= 0) {
            music_play_box.setVisibility(View.GONE);
        } else {
            SongInfo nowPlayingSongInfo = StarrySky.with().getNowPlayingSongInfo();
            music_play_box.setVisibility(View.VISIBLE);
            updateUI(nowPlayingSongInfo);
        }
        setYuYanData();

    }

    /**
     * The what code for the alias message; handleMessage only logs any other code.
     */
    private static final int MSG_SET_ALIAS = 1001;
    /**
     * Receives the push SDK's result. Code 0 is logged as success, 6002 queues the same alias
     * again after 60 s (1000 * 60 ms), and any other code is only logged.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success";
                    Log.i("TAG", logs);
                    break;

                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i("TAG", logs);
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e("TAG", logs);
            }
        }
    };

    /**
     * Bound to the looper of the thread that creates the activity. It is where the alias is passed
     * to the push SDK, both on the first try and on retries.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case MSG_SET_ALIAS:
                    Log.d("TAG", "Set alias in handler.");
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;

                default:
                    Log.i("TAG", "Unhandled msg - " + msg.what);
            }
        }
    };

    /**
     * Re-runs the promotion check when a VipBuy event arrives, reading the stored user again so a
     * user now marked as VIP is not prompted; any exception is printed and ignored.
     */
    @Subscribe
    public void onEventMainThread(VipBuy vipBuy) {
        try {
            LoginBean userBean = SharedPreferencesUtils.getUserBean(HomeActivity.this);
            if (userBean.getUser().getIsvip() == 0) {
                //弹框
                getHomeData();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregisters from the event bus and detaches the adapter before the base teardown.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        mViewPager.setAdapter(null);
        // A pending alias retry goes with the screen.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
