/*
 * Shows the book audio saved on the device and plays it through the StarrySky player. The saved
 * list comes from SharedPreferences as a BookMusicSaveListBean and is read again on every
 * pull-to-refresh. A tap plays the item by its URL and fills the mini player bar; a long press
 * asks for confirmation, deletes the file and writes the shortened list back to preferences as
 * JSON. The player's state and progress callbacks keep the bar's pause icon, title, cover and
 * circular progress in step. When there is nothing to list, the bar is hidden and the empty hint
 * layout is shown instead.
 */
package com.example.yanasar_androidx.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.yanasar_androidx.R;
import com.example.yanasar_androidx.action.StatusAction;
import com.example.yanasar_androidx.adapter.MusicVerticalFileAdapter;
import com.example.yanasar_androidx.aop.SingleClick;
import com.example.yanasar_androidx.common.MyFragment;
import com.example.yanasar_androidx.helper.CalcUtils;
import com.example.yanasar_androidx.helper.FileUtils;
import com.example.yanasar_androidx.helper.SharedPreferencesUtils;
import com.example.yanasar_androidx.http.glide.GlideApp;
import com.example.yanasar_androidx.http.response.BookMusicSaveListBean;
import com.example.yanasar_androidx.http.response.LoginBean;
import com.example.yanasar_androidx.ui.activity.MusicPlayActivity;
import com.example.yanasar_androidx.widget.CircularProgressView;
import com.example.yanasar_androidx.widget.HintLayout;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lzx.starrysky.OnPlayProgressListener;
import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.manager.PlaybackStage;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 书音乐下载
 */
public final class XiaZaiMusicBookFragment extends MyFragment
        implements StatusAction {
    private HintLayout hint_layout;
    private SmartRefreshLayout swipeRefreshLayout;
    private RecyclerView recommend_list;
    private MusicVerticalFileAdapter musicVerticalAdapter;

    private LoginBean userInfo;

    private LinearLayout music_play_box;
    private ImageView iv_avator;
    private ImageView iv_pause;
    private TextView tv_name;
    private CircularProgressView progress;

    /**
     * Shared by loading, refresh, tap and delete; adapter positions are used directly as indexes
     * into its list, so the adapter must show this same list in the same order.
     */
    private BookMusicSaveListBean bookMusicListBean;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collection_music;
    }

    @Override
    protected void initView() {
        init();
    }

    @Override
    protected void initData() {
        // Uses musicVerticalAdapter and music_play_box, so initView must already have run and
        // created them.
        userInfo = SharedPreferencesUtils.getUserBean(getContext());
        bookMusicListBean = SharedPreferencesUtils.getBookList(getContext());
        List<SongInfo> musicBooks = null;
        if (bookMusicListBean != null){
            if (bookMusicListBean.getList()!=null){
                musicBooks = bookMusicListBean.getList();
            }
        }
        // A null bean, a null list and an empty list all take the empty branch.
        if (musicBooks != null &&  musicBooks.size()>0){
            musicVerticalAdapter.setData(musicBooks);
        }else {
            music_play_box.setVisibility(View.GONE);
            showLayout(ContextCompat.getDrawable(getActivity(), R.drawable.empty_xiazai),"",null);
        }
    }

    private void init() {
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        recommend_list = findViewById(R.id.recommend_list);
        hint_layout = findViewById(R.id.hint_layout);

        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh indicator is closed at once because the reload below is a
                // synchronous preference read.
                swipeRefreshLayout.finishRefresh();
                bookMusicListBean = SharedPreferencesUtils.getBookList(getContext());
                List<SongInfo> musicBooks = null;
                if (bookMusicListBean != null){
                    if (bookMusicListBean.getList()!=null){
                        musicBooks = bookMusicListBean.getList();
                    }
                }
                if (musicBooks != null &&  musicBooks.size()>0){
                    musicVerticalAdapter.setData(musicBooks);
                    // Unlike the first load, a refresh that finds items also clears any empty hint
                    // left from an earlier empty state.
                    showComplete();
                }else {
                    music_play_box.setVisibility(View.GONE);
                    showLayout(ContextCompat.getDrawable(getActivity(), R.drawable.empty_xiazai),"",null);
                }
            }
        });
        // The refresh listener only fires later, so creating the adapter after registering it is
        // fine; the bar views below are found before any tap can reach them.
        initrecyclerView();

        music_play_box = findViewById(R.id.music_play_box);
        iv_avator = findViewById(R.id.iv_avator);
        iv_pause = findViewById(R.id.iv_pause);
        tv_name = findViewById(R.id.tv_name);
        progress = findViewById(R.id.progress);
        setOnClickListener(R.id.iv_pause,R.id.music_play_box);
        initMusic();
    }

    private void initrecyclerView() {
        musicVerticalAdapter = new MusicVerticalFileAdapter(getContext());
        recommend_list.setLayoutManager(new LinearLayoutManager(getContext()));
        recommend_list.setAdapter(musicVerticalAdapter);
        musicVerticalAdapter.setOnClickListener(new MusicVerticalFileAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position) {
                // The player queue is emptied first, so only the tapped item is queued.
                StarrySky.with().clearPlayList();
                SongInfo songInfo = bookMusicListBean.getList().get(position);
                StarrySky.with().playMusicByUrl(songInfo.getSongUrl());
                // Read after playMusicByUrl so it is the entry just started; its cover, name and
                // id are then overwritten with the saved ones so the bar shows the book's data.
                SongInfo info = StarrySky.with().getNowPlayingSongInfo();
                info.setSongCover(songInfo.getSongCover());
                info.setSongName(songInfo.getSongName());
                info.setSongId(songInfo.getSongId());
                updateUI(info);
                // The bar may have been hidden by an earlier empty state or by onResume when
                // nothing was playing.
                if (music_play_box.getVisibility() == View.GONE){
                    music_play_box.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLongClickListener(final int postion) {
                SongInfo songInfo = bookMusicListBean.getList().get(postion);
                String musicName = songInfo.getSongName();
                new XPopup.Builder(getContext()).asConfirm(musicName,getResources().getString(R.string.quedingshanchuciyinpinme),getResources().getString(R.string.quxiao),getResources().getString(R.string.queding),new OnConfirmListener(){
                    @Override
                    public void onConfirm() {
                        // The saved song URL is used as the local file path to delete.
                        FileUtils.deleteFile(bookMusicListBean.getList().get(postion).getSongUrl());
                        bookMusicListBean.getList().remove(postion);
                        // The whole bean is rewritten under "book_list" so the next preference
                        // read no longer contains the removed item.
                        String s = new Gson().toJson(bookMusicListBean);
                        SharedPreferencesUtils.setParam(getContext(), "book_list",s);
                        if (bookMusicListBean.getList() != null &&  bookMusicListBean.getList().size()>0){
                            musicVerticalAdapter.notifyDataSetChanged();
                        }else {
                            music_play_box.setVisibility(View.GONE);
                            showLayout(ContextCompat.getDrawable(getActivity(), R.drawable.empty_xiazai),"",null);
                        }
                    }
                }, null, false).show();
            }
        });

    }

    @SingleClick
    @Override
    public void onClick(View v) {
        // iv_pause toggles between pausing and resuming the current track; tapping the bar itself
        // opens the full player screen.
        switch (v.getId()) {
            case R.id.iv_pause:
                if (StarrySky.with().isPlaying()) {
                    StarrySky.with().pauseMusic();
                } else {
                    StarrySky.with().restoreMusic();
                }
                break;
            case R.id.music_play_box:
                startActivity(MusicPlayActivity.class);
                break;
        }

    }

    private void initMusic() {
        // Observed with this fragment as lifecycle owner, so the callbacks are bound to its
        // lifecycle; stages other than the four below are ignored.
        StarrySky.with().playbackState().observe(this, new Observer<PlaybackStage>() {
            @Override
            public void onChanged(PlaybackStage playbackStage) {
                switch (playbackStage.getStage()) {
                    case "PAUSE":
                        iv_pause.setImageResource(R.drawable.play_black);
                        break;
                    case "PLAYING":
                        iv_pause.setImageResource(R.drawable.pause_black);
                        break;
                    case "ERROR":
                        toast(getResources().getString(R.string.bofangshibai));
                        break;
                    case "SWITCH":
                        // On a track change the bar takes the new song's name and cover.
                        updateUI(playbackStage.getSongInfo());
                        break;

                }
            }
        });

        // The bar takes a whole percentage from 0 to 100.
        StarrySky.with().setOnPlayProgressListener(new OnPlayProgressListener() {
            @Override
            public void onPlayProgress(long currPos, long duration) {
                double pro = 0;
                if (duration != 0) {
                    // For example, currPos 45000 and duration 180000 give 0.25, which becomes 25;
                    // a zero duration leaves the ratio at 0 and so the bar at 0.
                    pro = CalcUtils.divide((double) currPos, (double) duration);
                }
                //乘以100换算为百分比
                int pro_1 = (int) Math.floor(CalcUtils.multiply(pro, 100.0));
                progress.setProgress(pro_1);
            }
        });

    }

    private void updateUI(SongInfo songInfo) {
        // With no cover URL the previous image stays in place; only the name is always replaced.
        if (!TextUtils.isEmpty(songInfo.getSongCover())) {
            GlideApp.with(getContext()).load(songInfo.getSongCover()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(iv_avator);
        }
        tv_name.setText(songInfo.getSongName());
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Returns the opposite of the base class's setting.
        return !super.isStatusBarEnabled();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The bar is shown only while the player reports a current song, so returning from another
        // screen reflects whatever is now playing.
        SongInfo info = StarrySky.with().getNowPlayingSongInfo();
        if (info != null) {
            music_play_box.setVisibility(View.VISIBLE);
            updateUI(info);
        } else {
            music_play_box.setVisibility(View.GONE);
        }
    }

    @Override
    public HintLayout getHintLayout() {
        return hint_layout;
    }
}
