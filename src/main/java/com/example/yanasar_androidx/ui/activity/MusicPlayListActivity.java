/*
 * Plays a server-fetched list as audio through StarrySky while a ViewPager of cards mirrors the
 * current track. initData loads the saved user and requests the list. On a non-empty response,
 * initrecyclerView1 builds the pager, and setlist turns each entry into a SongInfo, starts
 * playback at index 0 and paints the first title and blurred cover. After that, page swipes, the
 * previous/next buttons and the player's SWITCH stage all end in updateUI. mCurrentIndex follows
 * the selected page so the skip and detail buttons know which entry is current. The back button,
 * the detail button and onBackPressed each close the notification and stop and clear the player
 * before finishing.
 */
package com.example.yanasar_androidx.ui.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.example.yanasar_androidx.R;
import com.example.yanasar_androidx.adapter.MyMusicPagerAdapter;
import com.example.yanasar_androidx.aop.SingleClick;
import com.example.yanasar_androidx.common.MyActivity;
import com.example.yanasar_androidx.helper.SharedPreferencesUtils;
import com.example.yanasar_androidx.helper.ZoomOutPageTransformer;
import com.example.yanasar_androidx.http.request.MusicPlayListApi;
import com.example.yanasar_androidx.http.response.LoginBean;
import com.example.yanasar_androidx.http.response.VideoPlayListBean;
import com.example.yanasar_androidx.http.server.ReleaseServer;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.manager.PlaybackStage;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class MusicPlayListActivity extends MyActivity {
    /**
     * ViewPager 实现轮播
     */
    private ViewPager viewPager;
    private MyMusicPagerAdapter musicPlayAdapter;
    private ImageView bg_view;
    private TextView music_name;
    private ImageView iv_pause;
    /**
     * Stays null until a response with at least one entry arrives; initrecyclerView1, setlist and
     * the detail button all read it.
     */
    private VideoPlayListBean videoPlayListBean;
    /**
     * Written only by onPageSelected; the skip buttons step the pager from it and the detail
     * button picks the entry at it.
     */
    private int mCurrentIndex = 0;
    /**
     * Built by setlist in the same order as videoPlayListBean's data, so pager position i and
     * infoList index i name the same track.
     */
    private List<SongInfo> infoList;
    private LinearLayout ll_layout;
    /**
     * Loaded in initData; the detail button reads its user's VIP flag.
     */
    private LoginBean userInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_music_play_list;
    }

    @Override
    protected void initView() {
        init();
    }

    @Override
    protected void initData() {
        userInfo = SharedPreferencesUtils.getUserBean(getContext());
        getHomeData();
    }

    /**
     * Shows the song name and loads its cover into the background with a blur radius of 25 and a
     * cross-fade; bg_play_detail is shown while loading, on a load error and when the cover is
     * null.
     */
    private void updateUI(SongInfo songInfo) {
        music_name.setText(songInfo.getSongName());
        Glide.with(getContext())
                .load(songInfo.getSongCover())
                .error(R.drawable.bg_play_detail)
                .placeholder(R.drawable.bg_play_detail)
                .fallback(R.drawable.bg_play_detail)
                .transform(new BlurTransformation(25))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(bg_view);

    }

    private void init() {
        iv_pause = findViewById(R.id.iv_pause);
        music_name = findViewById(R.id.music_name);
        bg_view = findViewById(R.id.bg_view);
        viewPager = findViewById(R.id.viewPager);
        ll_layout = findViewById(R.id.ll_layout);
        setOnClickListener(R.id.iv_pause, R.id.iv_shangyishou, R.id.iv_xiayishou, R.id.back,R.id.btn_detail);

        StarrySky.with().setRepeatMode(300, false);
        StarrySky.with().setRepeatMode(100, true);
        StarrySky.with().setRepeatMode(200, false);
        StarrySky.with().setRepeatMode(400, false);

        // Observing with this activity as owner ties the updates to its lifecycle. PLAYING and
        // PAUSE swap the toggle icon, and SWITCH repaints from the song the player reports, so the
        // title follows the player even when it advances by itself. Other stages are ignored.
        StarrySky.with().playbackState().observe(this, new Observer<PlaybackStage>() {
            @Override
            public void onChanged(PlaybackStage stage) {
                switch (stage.getStage()) {
                    case "PLAYING":
                        iv_pause.setImageResource(R.drawable.ic_music_pause);
                        break;
                    case "PAUSE":
                        iv_pause.setImageResource(R.drawable.ic_music_play);
                        break;
                    case "ERROR":
                        toast(getResources().getString(R.string.bofangshibai));
                        break;
                    case "SWITCH":
                        updateUI(stage.getSongInfo());
                        break;

                    default:
                        break;
                }
            }
        });

    }

    /**
     * Runs only after videoPlayListBean holds a non-empty list. The offscreen limit equals the
     * list size, so every page stays built; with 5 entries, all 5 remain attached.
     */
    private void initrecyclerView1() {
        musicPlayAdapter = new MyMusicPagerAdapter(getContext(), videoPlayListBean);
        //给ViewPager设置适配器
        viewPager.setAdapter(musicPlayAdapter);
        viewPager.setPageMargin(20);
        viewPager.setOffscreenPageLimit(videoPlayListBean.getData().size());
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        viewPager.setCurrentItem(0);
        // Forwards touches on the surrounding layout to the pager, so swipes outside the card area
        // still turn pages.
        ll_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 把事件传递给 ViewPager
                return viewPager.dispatchTouchEvent(event);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Restarts playback of the whole list at the chosen index and repaints. A user swipe
            // can only reach this after setlist has filled infoList, because both run in the same
            // success callback.
            @Override
            public void onPageSelected(int position) {
                //获取当前位置，方便在左右滑动事件中，递出数值
                mCurrentIndex = position;
                StarrySky.with().playMusic(infoList,position);
                updateUI(infoList.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 获取首页数据
     */
    private void getHomeData() {

        // The request is bound to this activity. A null or empty list is ignored, which leaves the
        // pager and playlist unset. initrecyclerView1 must run before setlist because both depend
        // on videoPlayListBean. On failure, only the exception message is toasted.
        EasyHttp.get(this)
                .api(new MusicPlayListApi())
                .request(new OnHttpListener<VideoPlayListBean>() {
                    @Override
                    public void onSucceed(VideoPlayListBean result) {
                        if (result.getData() != null && result.getData().size() > 0) {
                            videoPlayListBean = result;
                            initrecyclerView1();
                            setlist();
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                    }
                });
    }

    /**
     * Maps each entry to a SongInfo: an id of 42 becomes "42", the URL is set only when non-null,
     * and the cover is ReleaseServer.baseUrl followed by the picture path. The old playlist is
     * cleared before index 0 is played, and the first item is painted directly.
     */
    private void setlist() {
        infoList = new ArrayList<>();
        for (int i = 0; i < videoPlayListBean.getData().size(); i++) {
            SongInfo songInfo = new SongInfo();
            songInfo.setSongId(videoPlayListBean.getData().get(i).getId()+"");
            songInfo.setSongName(videoPlayListBean.getData().get(i).getTitle());
            if (videoPlayListBean.getData().get(i).getDuanshipin_url()!=null){
                songInfo.setSongUrl(videoPlayListBean.getData().get(i).getDuanshipin_url());
            }
            songInfo.setSongCover(ReleaseServer.baseUrl+videoPlayListBean.getData().get(i).getMovie_pic_w());
            infoList.add(songInfo);
        }
        StarrySky.with().clearPlayList();
        StarrySky.with().playMusic(infoList,0);
        updateUI(infoList.get(0));
    }


    @Override
    @SingleClick
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                StarrySky.closeNotification();
                StarrySky.with().pauseMusic();  // 暂停播放
                StarrySky.with().stopMusic();
                StarrySky.with().clearPlayList();
                finish();
                break;
            case R.id.btn_detail:

                    // Users whose isvip is 0 go to VipCenterActivity; any other value opens
                    // BookDetailActivity with the movie id of the entry at mCurrentIndex. In both
                    // cases, playback is torn down and this screen finishes.
                    if (userInfo.getUser().getIsvip()==0){
                        startActivity(VipCenterActivity.class);
                    }else {

                        Intent intent = new Intent(getContext(), BookDetailActivity.class);
                        intent.putExtra("id", videoPlayListBean.getData().get(mCurrentIndex).getMovie_id());
                        startActivity(intent);
                    }
                StarrySky.closeNotification();
                StarrySky.with().pauseMusic();  // 暂停播放
                StarrySky.with().stopMusic();
                StarrySky.with().clearPlayList();
                finish();
                break;

            case R.id.iv_pause:

                // isPlaying decides the direction: a playing track is paused, and anything else is
                // resumed with restoreMusic.
                if (StarrySky.with().isPlaying()) {
                    StarrySky.with().pauseMusic();  // 暂停播放
                } else {
                    StarrySky.with().restoreMusic();  // 继续播放
                }
                break;
            case R.id.iv_shangyishou:
                // Acts only when the player reports a previous track. Moving the pager changes the
                // page, which fires onPageSelected; that updates mCurrentIndex and calls playMusic
                // at the new index.
                if (StarrySky.with().isSkipToPreviousEnabled()) {
                    StarrySky.with().skipToPrevious();  // 上一首
                    viewPager.setCurrentItem(mCurrentIndex-1);
                }else {
                    toast(getResources().getString(R.string.meiyoushangyishoule));
                }
                break;
            case R.id.iv_xiayishou:
                // Mirrors the previous-track case one position forward; a toast is shown when the
                // player reports no next track.
                if (StarrySky.with().isSkipToNextEnabled()) {
                    StarrySky.with().skipToNext();  // 下一首
                    viewPager.setCurrentItem(mCurrentIndex+1);
                }else {
                    toast(getResources().getString(R.string.meiyouxiayishoule));
                }
                break;

            default:
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // Uses the same teardown as the back button and finishes directly instead of calling the
        // superclass.
        StarrySky.closeNotification();
        StarrySky.with().pauseMusic();  // 暂停播放
        StarrySky.with().stopMusic();
        StarrySky.with().clearPlayList();
        finish();
    }
}
