/*
 * Shows a list of videos fetched from DianYingPlayAllListApi and closes itself when the list comes
 * back empty, when the recycler view reports its finish callback or when the time_next view is
 * clicked. init wires the views, then initData reads the saved user bean and calls getHomeData to
 * send the request. The success callback creates the adapter, so the adapter is null until a
 * non-empty response arrives. Tapping an item opens VideoPlayActivity with that item's movie id
 * and finishes this screen. Playback is paused in onPause and released in onDestroy.
 */
package com.example.yanasar_androidx.ui.activity;

import android.content.Intent;
import android.view.View;

import com.example.yanasar_androidx.R;
import com.example.yanasar_androidx.adapter.VideoPlayListAdapter;
import com.example.yanasar_androidx.aop.SingleClick;
import com.example.yanasar_androidx.common.MyActivity;
import com.example.yanasar_androidx.helper.SharedPreferencesUtils;
import com.example.yanasar_androidx.helper.douyinplay.VideoPlayRecyclerView;
import com.example.yanasar_androidx.http.request.DianYingPlayAllListApi;
import com.example.yanasar_androidx.http.response.LoginBean;
import com.example.yanasar_androidx.http.response.VideoPlayListBean;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;

import java.util.List;

public class VideoListPlayActivity2 extends MyActivity {

    private VideoPlayRecyclerView recyclerView;
    private VideoPlayListAdapter videoPlayListAdapter;
    /**
     * Same list object the adapter receives, so a clicked position maps straight to its movie id.
     */
    private List<VideoPlayListBean.DataBean> listData;
    private LoginBean userInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_list_play;
    }

    @Override
    protected void initView() {
        init();
    }

    @Override
    protected void initData() {
        // Read from stored preferences before the list request is sent.
        userInfo = SharedPreferencesUtils.getUserBean(this);
        getHomeData();
    }

    private void init() {
        recyclerView = findViewById(R.id.recyclerView);
        setOnClickListener(R.id.time_next);
        recyclerView.setOnClickListener(new VideoPlayRecyclerView.OnClickListener() {
            @Override
            public void onClickfinshListener() {
                finish();
            }
        });
    }

    private void getHomeData() {
        EasyHttp.get(this).api(new DianYingPlayAllListApi()).request(new OnHttpListener<VideoPlayListBean>() {

            @Override
            public void onSucceed(VideoPlayListBean result) {
                // Null or empty data closes the screen; onFail only shows the message and leaves
                // it open.
                if (result.getData() != null && result.getData().size() > 0) {
                    listData = result.getData();//获取到了
                    videoPlayListAdapter = new VideoPlayListAdapter(getContext(), listData);
                    recyclerView.setAdapter(videoPlayListAdapter);
                    videoPlayListAdapter.setOnClickListener(new VideoPlayListAdapter.OnClickListener() {
                        @Override
                        public void onClickListener(int position) {
                            Intent intent = new Intent(getContext(), VideoPlayActivity.class);
                            intent.putExtra("video", listData.get(position).getMovie_id());
                            startActivity(intent);
                            // Finishing here means back from the player does not return to this
                            // list.
                            finish();
                        }
                    });

                } else {
                    finish();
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
    public void onClick(View v) {
        if (v.getId() == R.id.time_next) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guarded because the adapter is only created in a successful, non-empty response.
        if (videoPlayListAdapter != null) {
            videoPlayListAdapter.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoPlayListAdapter != null) {
            videoPlayListAdapter.videoPause();
        }
    }
}
