/*
 * Runs a full-screen player for the song StarrySky is playing now. It copies playback stage and
 * progress onto the record cover, play button, seek bar and time labels, and turns taps into
 * StarrySky calls such as seek, pause, skip and jump to a list entry. It can share the song
 * through the WeChat SDK, either as a webpage or, after the cover loads on a background task, as a
 * mini-program card. It can also download the song to external storage and record it in a saved
 * list in shared preferences. initView registers with EventBus and the WeChat API before init
 * binds the views, and initData relies on those bound views.
 */
package com.example.yanasar_androidx.ui.activity;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.example.yanasar_androidx.R;
import com.example.yanasar_androidx.aop.SingleClick;
import com.example.yanasar_androidx.common.MyActivity;
import com.example.yanasar_androidx.helper.ImageLoadUtils;
import com.example.yanasar_androidx.helper.SharedPreferencesUtils;
import com.example.yanasar_androidx.helper.weixinheleper.Constant;
import com.example.yanasar_androidx.helper.weixinheleper.WeiXin;
import com.example.yanasar_androidx.http.response.BookMusicSaveListBean;
import com.example.yanasar_androidx.ui.dialog.FenXiangDialog;
import com.example.yanasar_androidx.ui.dialog.MusicLieBiaoDialog;
import com.example.yanasar_androidx.widget.GramophoneView;
import com.google.gson.Gson;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnDownloadListener;
import com.hjq.http.model.HttpMethod;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.lxj.xpopup.XPopup;
import com.lzx.starrysky.OnPlayProgressListener;
import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.manager.PlaybackStage;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MusicPlayActivity extends MyActivity {
public final static int IMAGE_SIZE = 1024 * 32;
    private SeekBar seekBar;
    private TextView music_current_time,music_total_time,music_name,tv_fenxiang,tv_xiazai,tv_mulu;
    private ImageView iv_pause,bg_view,iv_shoucang;
    private GramophoneView music_cover; /** 微信分享 **/
    /**
     * Created and registered in initView with the app id from Constant, then used by share and
     * shareXiaoChengXu to send requests.
     */
    private IWXAPI wxAPI;
    /**
     * Language flag from shared preferences; "0" selects the _han string resources.
     */
    private String yuYan;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_music_play;
    }

    @Override
    protected void initView() {
        yuYan = SharedPreferencesUtils.getYuYan(getContext());
        // Registering here lets onEventMainThread receive WeiXin share results; onDestroy removes
        // this registration.
        EventBus.getDefault().register(this);
        wxAPI = WXAPIFactory.createWXAPI(getContext(), Constant.WECHAT_APPID, true);
        wxAPI.registerApp(Constant.WECHAT_APPID);
        init();
    }

    @Override
    protected void initData() {
        // The flag is read again here before the labels are set. updateUI reads fields of the
        // now-playing SongInfo directly, so a song must already be loaded when the activity opens.
        yuYan = SharedPreferencesUtils.getYuYan(getContext());
        updateUI(StarrySky.with().getNowPlayingSongInfo());
        if (yuYan.equals("0")) {
            tv_fenxiang.setText(getResources().getString(R.string.fenxiang_han));
            tv_xiazai.setText(getResources().getString(R.string.xiazai_han));
            tv_mulu.setText(getResources().getString(R.string.mulu_han));
        }else{
            tv_fenxiang.setText(getResources().getString(R.string.fenxiang));
            tv_xiazai.setText(getResources().getString(R.string.xiazai));
            tv_mulu.setText(getResources().getString(R.string.mulu));
        }

    }

    /**
     * Puts the cover on the record view and the name on the title. It then loads the same cover,
     * blurred, into the background. bg_play_detail shows while loading, on error, and when the
     * cover is null. It is called from initData, on a SWITCH stage, and after a list pick.
     */
    private void updateUI(SongInfo info) {
        music_cover.setImage(info.getSongCover());
        music_name.setText(info.getSongName());
        Glide.with(getContext())
                .load(info.getSongCover())
                .error(R.drawable.bg_play_detail)
                .placeholder(R.drawable.bg_play_detail)
                .fallback(R.drawable.bg_play_detail)
                .transform(new BlurTransformation(25)) // 25代表模糊度 数值越大越模糊
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(bg_view);

    }

    /**
     * Binds every view before any listener is registered, because the playback and progress
     * callbacks write to these fields.
     */
    private void init(){
        seekBar = findViewById(R.id.music_seek_bar);
        music_current_time = findViewById(R.id.music_current_time);
        music_total_time = findViewById(R.id.music_total_time);
        iv_pause = findViewById(R.id.iv_pause);
        music_cover = findViewById(R.id.gramophoneView);
        music_name = findViewById(R.id.music_name);
        bg_view = findViewById(R.id.bg_view);
        iv_shoucang = findViewById(R.id.iv_shoucang);
        tv_xiazai = findViewById(R.id.tv_xiazai);
        tv_fenxiang = findViewById(R.id.tv_fenxiang);
        tv_mulu = findViewById(R.id.tv_mulu);
        setOnClickListener(R.id.iv_pause,
                R.id.iv_shangyishou,
                R.id.iv_xiayishou,
                R.id.line_shoucang,
                R.id.line_fenxiang,
                R.id.line_xiazai,
                R.id.line_liebiao,
                R.id.back,
                R.id.iv_kuaitui,
                R.id.iv_kuaijin
                );

    // 设置播放过程中的各种模式
    StarrySky.with().setRepeatMode(300, false);
    // The four repeat-mode calls run in this fixed order on every init. Of the four values, only
    // 100 is passed true.
    StarrySky.with().setRepeatMode(100, true);
    StarrySky.with().setRepeatMode(200, false);
    StarrySky.with().setRepeatMode(400, false );
    // 播放状态的监听
           StarrySky.with().
        playbackState().
        observe(this,
                new Observer<PlaybackStage>() {
            @Override
            public void onChanged(PlaybackStage playbackStage) {
                // A stage name outside the four cases leaves state at -1. No case in the second
                // switch matches -1, so the screen stays as it is.
                int state = -1;
                switch (playbackStage.getStage()) {
                    case "PLAYING":
                        state = 0;
                        break;
                    case "SWITCH":
                        state = 1;
                        break;
                    case "PAUSE":
                        state = 2;
                        break;
                    case "ERROR":
                        state = 3;
                        break;
                }
                switch (state) {
                    //  播放
                    case 0:
                        // The play/pause icon changes only here and in the PAUSE case, so it
                        // follows the player's reported stage, not the tap in onClick.
                        iv_pause.setImageResource(R.drawable.ic_music_pause);
                        music_cover.setPlaying(true);
                        break;
                    //  切歌
                    case 1:
                        // On a song switch the record stops spinning and the cover, title and
                        // background are reloaded from the song carried in the stage, not from a
                        // fresh query.
                        music_cover.setPlaying(false);
                        //  获取当前播放的音乐信息
                        updateUI(playbackStage.getSongInfo());
                        break;
                    case 2:
                        //  暂停
                        iv_pause.setImageResource(R.drawable.ic_music_play);
                        music_cover.setPlaying(false);
                        break;
                    // 错误
                    case 3:
                        // An error only shows a toast; the icon and the record keep their last
                        // state.
                        toast(getResources().getString(R.string.bofangshibai));
                        break;
                }
            }
        });
        //  注册监听音乐播放进度变化
        StarrySky.with().
        setOnPlayProgressListener(new OnPlayProgressListener() {
            @Override
            public void onPlayProgress(long currPos, long duration) {
                // Position and duration arrive as longs in milliseconds and are cast to int for
                // the bar. The max is reset only when it differs, for example when a 180000 ms
                // song follows a 240000 ms one.
                if (seekBar.getMax() != (int) duration) {
                    seekBar.setMax((int) duration);
                }
                seekBar.setProgress((int) currPos);
                // Both labels are rewritten on every tick, so the total time appears once the
                // first progress callback arrives.
                music_current_time.setText(longTime(currPos));
                music_total_time.setText(longTime(duration));
            }
        });
        //  SeekBar滑动监听
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeking waits until the thumb is released. The bar's progress uses the same
                // millisecond scale as the max set by the progress listener, so it can be passed
                // straight to seekTo.
                StarrySky.with().seekTo(seekBar.getProgress(),true);
            }
        });
    }
    // 格式化长日期
    private String longTime(long time) {
        // Formats milliseconds as minutes:seconds, for example 125000 gives 02:05. Hours are not
        // shown, so 3725000 (62 min 5 s) also gives 02:05.
        SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
        //  这里需要统一时区，指定时间为 GMT+0
        formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
        return formatter.format(new Date(time));
    }
    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_kuaijin:
                // 快进15秒，超过时长则不快进
                long currPos = StarrySky.with().getPlayingPosition() + 15 * 1000;
                if (currPos <= StarrySky.with().getDuration() ){
                    StarrySky.with().seekTo(currPos,false);
                }
                break;
            case R.id.iv_kuaitui:
                // 快退15秒，小于0则不快退
                long playingPosition = StarrySky.with().getPlayingPosition() - 15 * 1000;
                if (playingPosition >=0 ){
                    StarrySky.with().seekTo(playingPosition,false);
                }
                break;
            case R.id.back:
                finish();
                break;
            case R.id.iv_pause:
                // Toggles only the player. The icon and record update later through the
                // playbackState observer.
                if (StarrySky.with().isPlaying()) {
                    StarrySky.with().pauseMusic();
                } else {
                    StarrySky.with().restoreMusic();
                }
                break;
            case  R.id.iv_shangyishou:
                    // When no earlier song is available, a toast shows instead of skipping; the
                    // next-song case below works the same way.
                    if (StarrySky.with().isSkipToPreviousEnabled()) {
                        StarrySky.with().skipToPrevious();
                    } else {
                        toast(getResources().getString(R.string.meiyoushangyishoule));
                    }
                break;
            case  R.id.iv_xiayishou:
                if (StarrySky.with().isSkipToNextEnabled()) {
                    StarrySky.with().skipToNext();
                } else {
                    toast(getResources().getString(R.string.meiyouxiayishoule));
                }
                break;
            case R.id.line_shoucang:
                    toast("已经在详情页有了收藏功能");
                break;
            case R.id.line_fenxiang:
                FenXiangDialog fenXiangDialog = new FenXiangDialog(getContext());
                new XPopup.Builder(getContext())
                        .hasStatusBarShadow(true)
                        .asCustom(fenXiangDialog)
                        .show();
                // The listener is attached after show and is called with the user's choice.
                // Timeline goes to share as a webpage. Anything else loads the cover on
                // MyAsyncTask and sends it as a mini-program card to a chat.
                fenXiangDialog.setOnClickListener(new FenXiangDialog.OnClickPopupListener() {
                    @Override
                    public void onClickListener(boolean toTimeline) {
                        if (toTimeline) {
                            share(toTimeline);
                        }else{
                            // The current cover URL goes to the task as its single argument,
                            // strings[0] in doInBackground.
                            new MyAsyncTask().execute(StarrySky.with().getNowPlayingSongInfo().getSongCover());
                        }

                    }
                });
                break;
            case R.id.line_xiazai:
                // Both storage permissions are requested together, and the download goes ahead
                // only when isAll is true. A partial grant does nothing.
                XXPermissions.with(this)
                        // 申请存储权限
                        .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> granted, boolean isAll) {
                                if (isAll) {
                                    String songUrl = StarrySky.with().getNowPlayingSongUrl();
                                    // An address containing "http" counts as remote. Anything
                                    // else, such as a local file path, shows the finished toast
                                    // instead of downloading.
                                    if (songUrl.indexOf("http") != -1 ) {
                                        BookMusicSaveListBean bookList = SharedPreferencesUtils.getBookList(getContext());
                                        if (bookList != null && bookList.getList() != null) {
                                            SongInfo info = StarrySky.with().getNowPlayingSongInfo();
                                            for (int i = 0; i < bookList.getList().size(); i++) {
                                                // Entries are matched by song id. A song already in
                                                // the saved list shows the finished toast, and
                                                // return ends hasPermission before download.
                                                if (info.getSongId().equals(bookList.getList().get(i).getSongId())) { // 已经下载过  无法下载
                                                    toast(getResources().getString(R.string.xiazaiwancheng));
                                                    return;
                                                }
                                            }
                                        }
                                        download(songUrl);
                                    }else{
                                        toast(getResources().getString(R.string.xiazaiwancheng));
                                    }

                                }
                            }

                            @Override
                            public void noPermission(List<String> denied, boolean quick) {
                                // When quick is true, the toast is followed by
                                // startPermissionActivity so the user can grant access there.
                                // Otherwise only the toast shows.
                                if (quick) {
                                    toast(getResources().getString(R.string.common_permission_fail));
                                    XXPermissions.startPermissionActivity(MusicPlayActivity.this);
                                } else {
                                    toast(getResources().getString(R.string.common_permission_fail));
                                }
                            }
                        });

                break;
            case R.id.line_liebiao:
                // 播放列表
                MusicLieBiaoDialog lieBiaoDialog = new MusicLieBiaoDialog(getContext());
                new XPopup.Builder(getContext())
                        .hasStatusBarShadow(true)
                                .asCustom(lieBiaoDialog)
                        .show();
                lieBiaoDialog.setOnClickListener(new MusicLieBiaoDialog.OnClickPopupListener() {
                    @Override
                    public void onClickListener(int pos) {
                        // pos is used directly as an index into StarrySky's play list, so the
                        // dialog's order must match that list. updateUI runs at once instead of
                        // waiting for the SWITCH stage.
                        SongInfo songInfo = StarrySky.with().getPlayList().get(pos);
                        StarrySky.with().playMusicByInfo(songInfo);
                        updateUI(songInfo);
                    }
                });
                break;
        }
    }
    /**
     * Builds a webpage message titled with the current song name, with a fixed description and a
     * thumbnail from returnBitMap. The transaction is the current time in milliseconds, so each
     * request gets its own id. From the share dialog it is reached only with toTimeline true, so
     * the scene is the timeline.
     */
    public void share(boolean toTimeline){
        SongInfo info = StarrySky.with().getNowPlayingSongInfo();
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://app.example";
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = info.getSongName();
        msg.description = "\u0628\u06c7\u064a\u06d5\u0631\u0646\u0649 \u0628\u0649\u0633\u067e \u0643\u06c6\u0631\u06c7\u06ad";
        msg.setThumbImage(returnBitMap("https://ss1.baidu.com/9vo3dSag_xI4khGko9WTAnF6hhy/zhidao/pic/item/e1fe9925bc315c602d0cde038fb1cb1348547744.jpg"));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        wxAPI.sendReq(req);
    }
    /**
     * Redraws bm at its own width and height with drawWXMiniBitmap and turns the result into a
     * thumbnail with 128 as its size argument. It then recycles bm, so the caller must not use
     * that bitmap afterwards. The transaction id is the type argument, and the scene is always a
     * chat session.
     */
    public void shareXiaoChengXu(String path, String userName, String title, String deccription, String type, Bitmap bm){
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://app.example";
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2 RELEASE = 0; /* 发布版本 */ PREVIEW = 1; /* 预览版本 */ DEVELOP = 2; /* 开发版本 */
        miniProgramObj.userName = userName;     // 小程序原始id
        miniProgramObj.path = path;            //小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title;                    // 小程序消息title
        msg.description = deccription;               // 小程序消息desc
        Bitmap b = ImageLoadUtils.drawWXMiniBitmap(bm,bm.getWidth(),bm.getHeight());
        msg.thumbData = ImageLoadUtils.createBitmapThumbnail(b, 128);
        bm.recycle();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = type;
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxAPI.sendReq(req);
    }
    /**
     * Decodes the logo mipmap from resources on the calling thread.
     */
    public Bitmap returnBitMap(String url) {
        return BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
    }
    @Subscribe
    public void onEventMainThread(WeiXin event) {
        //判断消息返回的event
        Log.i("wx_share","收到eventbus请求 type:"+event.getType());
        switch (event.getType()) {
            case 2:
                switch (event.getErrCode()){
                    case BaseResp.ErrCode.ERR_OK:
                        toast(getResources().getString(R.string.weixinfenxiangchenggong));
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        toast(getResources().getString(R.string.weixinfenxiagnquxiao));
                        break;
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                        toast(getResources().getString(R.string.weixinfenxiangbeijujue));
                        break;
                }
                break;
        }

    }
    /**
     * Inner AsyncTask that fetches the cover bitmap with ImageLoadUtils.getBitmap off the main
     * thread. On the main thread it then passes the bitmap to shareXiaoChengXu, which the inner
     * class can call because it holds the activity.
     */
    class MyAsyncTask extends AsyncTask<String,Void, Bitmap>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            StarrySky.with().getNowPlayingSongId();
            // The page path takes the artist field of the current song, for example an artist of
            // "abc" gives pages/playing/playing?movieId=abc.
            String url = "pages/playing/playing?movieId="+StarrySky.with().getNowPlayingSongInfo().getArtist();
            shareXiaoChengXu(url,"YOUR_MINI_PROGRAM_ID",
                    StarrySky.with().getNowPlayingSongInfo().getSongName(),
                    "",
                    "",
                    bitmap);
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            return ImageLoadUtils.getBitmap(strings[0]);
        }
    }
    /**
     * Saves to YanSarFm/Music/<songId>.mp3 under external storage, for example song id 42 goes to
     * .../YanSarFm/Music/42.mp3. The url parameter is captured by the listener, and onError uses
     * it.
     */
    private void download(String url){
        EasyHttp.download(this)
                .method(HttpMethod.GET)
                .file(new File(Environment.getExternalStorageDirectory(),"YanSarFm/Music/"+StarrySky.with().getNowPlayingSongInfo().getSongId()+".mp3"))
                .url(url)
                .listener(new OnDownloadListener() {
                    @Override
                    public void onStart(File file) {
                        toast(getResources().getString(R.string.zhengzaixiazai));
                        // The song is added to the saved list when the download starts, before any
                        // data arrives; onError takes it back.
                        BookMusicSaveListBean bookList = SharedPreferencesUtils.getBookList(getContext());
                        SongInfo songInfo = StarrySky.with().getNowPlayingSongInfo();
                        // The file path is written into the now-playing SongInfo before it is
                        // saved. onError later finds the entry by this same path.
                        songInfo.setSongUrl(file.getAbsolutePath());
                        // With no stored list yet, a new bean is made that holds only this song,
                        // so the saved list is never written with a null list.
                        if (bookList == null || bookList.getList() == null) {
                            bookList = new BookMusicSaveListBean();
                            List<SongInfo> list  = new ArrayList<>();
                            list.add(songInfo);
                            bookList.setList(list);
                        } else {
                            bookList.getList().add(songInfo);
                        }
                        String json = new Gson().toJson(bookList);
                        // The whole list is serialized again with Gson and written under the
                        // book_list key each time.
                        SharedPreferencesUtils.setParam(getBaseContext(),"book_list",json);
                    }

                    @Override
                    public void onProgress(File file, long current, long total, int progress) {

                    }

                    @Override
                    public void onError(File file, Exception e) {
                        toast(getResources().getString(R.string.xiazaishibai));
                        Log.i("anr","下载失败onError: "+e.getMessage());
                        // The entry saved at the start goes, and the song plays from its address again.
                        BookMusicSaveListBean bookList = SharedPreferencesUtils.getBookList(getContext());
                        // Only the first entry whose url equals the file path is removed, then the
                        // loop stops.
                        for (int i = 0; i < bookList.getList().size(); i++) {
                            if (file.getAbsolutePath().equals(bookList.getList().get(i).getSongUrl())) {
                                bookList.getList().remove(i);
                                break;
                            }
                        }
                        SharedPreferencesUtils.setParam(getBaseContext(),"book_list",new Gson().toJson(bookList));
                        // Play-list entries that point at the failed file get the captured remote
                        // url back.
                        for (SongInfo songInfo : StarrySky.with().getPlayList()) {
                            if (file.getAbsolutePath().equals(songInfo.getSongUrl())) {
                                songInfo.setSongUrl(url);
                            }
                        }
                    }

                    @Override
                    public void onComplete(File file) {
                        // Only a toast here, because the saved list was already updated in
                        // onStart.
                        toast(getResources().getString(R.string.xiazaiwancheng));
                    }

                    @Override
                    public void onEnd(File file) {

                    }
                })
                .start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initView, so no events are delivered to this activity after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
