/*
 * Shows a list of videos fetched from DianYingPlayListApi and closes itself when the list comes
 * back empty, when the recycler view reports its finish callback, when the time_next view is
 * clicked or when back is pressed. init wires the views, and getHomeData sends the request. The
 * success callback builds the adapter, so the adapter exists only after a non-empty response.
 * Tapping an item opens VideoPlayActivity with that item's movie id and finishes this screen. The
 * adapter's playback is paused in onPause and released in onDestroy.
 */
package com.example.yanasar_androidx.ui.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.example.yanasar_androidx.R;
import com.example.yanasar_androidx.adapter.VideoPlayListAdapter;
import com.example.yanasar_androidx.aop.SingleClick;
import com.example.yanasar_androidx.common.MyActivity;
import com.example.yanasar_androidx.helper.douyinplay.VideoPlayRecyclerView;
import com.example.yanasar_androidx.http.request.DianYingPlayListApi;
import com.example.yanasar_androidx.http.response.VideoPlayListBean;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;

import java.util.List;

public class VideoListPlayActivity extends MyActivity {

    private VideoPlayRecyclerView recyclerView;
    private VideoPlayListAdapter videoPlayListAdapter;
    /**
     * Kept so the item click callback can turn an adapter position back into a movie id; it is the
     * same list handed to the adapter.
     */
    private List<VideoPlayListBean.DataBean> listData;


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
        getHomeData();
    }

    private void init() {
        recyclerView = findViewById(R.id.recyclerView);
        setOnClickListener(R.id.time_next);
        // The recycler view's own finish callback closes the screen the same way as time_next and
        // back.
        recyclerView.setOnClickListener(new VideoPlayRecyclerView.OnClickListener() {
            @Override
            public void onClickfinshListener() {
                finish();
            }
        });
    }

    private void getHomeData() {
        EasyHttp.get(this).api(new DianYingPlayListApi()).request(new OnHttpListener<VideoPlayListBean>() {

            @Override
            public void onSucceed(VideoPlayListBean result) {
                // A null or empty list finishes the screen at once instead of leaving an empty
                // feed; a failed request only toasts and keeps the screen open.
                if (result.getData() != null && result.getData().size() > 0) {
                    listData = result.getData();//获取到了
                    videoPlayListAdapter = new VideoPlayListAdapter(getContext(), listData);
                    recyclerView.setAdapter(videoPlayListAdapter);
                    videoPlayListAdapter.setOnClickListener(new VideoPlayListAdapter.OnClickListener() {
                        @Override
                        public void onClickListener(int position) {
                            Intent intent = new Intent(getContext(), VideoPlayActivity.class);
                            // position indexes listData, which lines up with the adapter because
                            // both were built from the same response.
                            intent.putExtra("video", listData.get(position).getMovie_id());
                            startActivity(intent);
                            // Finishing after startActivity leaves the player, not this list, on
                            // top, so backing out of it skips this screen.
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back finishes directly and returns true so the event is consumed and never reaches
            // super; every other key falls through to the default handling.
            case KeyEvent.KEYCODE_BACK:
            {
                finish();
                return true;
            }
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null until a non-empty response arrives, so leaving before that skips release; the same
        // check guards videoPause below.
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
