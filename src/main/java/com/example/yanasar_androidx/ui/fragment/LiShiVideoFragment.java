/*
 * Shows the video viewing history stored in SharedPreferences as a three-column grid and starts
 * video playback on tap. initView runs init, which finds the views, attaches the pull-to-refresh
 * listener and creates the VideoGridAdapter. initData sets the adapter's language and loads the
 * stored video history, falling back to the empty-history hint. A pull reloads that history into
 * the bookMusicListBean field, which the click handler indexes to find the tapped movie id.
 */
package com.example.yanasar_androidx.ui.fragment;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yanasar_androidx.R;
import com.example.yanasar_androidx.action.StatusAction;
import com.example.yanasar_androidx.adapter.VideoGridAdapter;
import com.example.yanasar_androidx.common.MyFragment;
import com.example.yanasar_androidx.helper.SharedPreferencesUtils;
import com.example.yanasar_androidx.http.response.LoginBean;
import com.example.yanasar_androidx.http.response.VideoSaveBean;
import com.example.yanasar_androidx.ui.activity.VideoPlayActivity;
import com.example.yanasar_androidx.widget.HintLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public final class LiShiVideoFragment extends MyFragment implements StatusAction {

    private SmartRefreshLayout swipeRefreshLayout;
    private RecyclerView recommend_list;

    // 定义
    private VideoGridAdapter videoGridAdapter;

    private VideoSaveBean bookMusicListBean;

    private LoginBean userInfo;

    private HintLayout hint_layout;

    private String yuYan;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_guankan_lishi;
    }

    @Override
    protected void initView() {
        init();
    }

    @Override
    protected void initData() {

        yuYan = SharedPreferencesUtils.getYuYan(getContext());

        // 当前用户
        userInfo = SharedPreferencesUtils.getUserBean(getContext());

        // Assigned before setData, so rows bound by setData already see the current language; the
        // adapter must exist from init first.
        videoGridAdapter.yuYan = yuYan;

        bookMusicListBean = SharedPreferencesUtils.getVideoLiShiList(getContext());
        // A null bean or a null list shows the hint. An empty non-null list is handed to the
        // adapter and gives a blank grid with no hint.
        if (bookMusicListBean != null && bookMusicListBean.getList() != null) {
            // 设置数据给适配器
            videoGridAdapter.setData(bookMusicListBean.getList());
        } else {
            showLayout(ContextCompat.getDrawable(getActivity(), R.drawable.empty_lishi), "", null);
        }

    }

    private void init() {
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        recommend_list = findViewById(R.id.recommend_list);
        hint_layout = findViewById(R.id.hint_layout);

        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The indicator closes immediately; the history is then re-read from storage in
                // the same callback.
                swipeRefreshLayout.finishRefresh();

                bookMusicListBean = SharedPreferencesUtils.getVideoLiShiList(getContext());
                if (bookMusicListBean != null && bookMusicListBean.getList() != null) {
                    // 设置数据给适配器
                    videoGridAdapter.setData(bookMusicListBean.getList());
                    // Clears an empty-history hint shown by a previous load once data is present
                    // again.
                    showComplete();
                } else {
                    // 无历史记录
                    showLayout(ContextCompat.getDrawable(getActivity(), R.drawable.empty_lishi), "", null);
                }

            }
        });

        initrecyclerView();
    }

    private void initrecyclerView() {
        // 历史记录 - 视频
        videoGridAdapter = new VideoGridAdapter(getContext());
        recommend_list.setLayoutManager(new GridLayoutManager(getContext(), 3)); // '3' 指 每一行的视频数量。
        recommend_list.setAdapter(videoGridAdapter);

        // 跳转到视频播放，并将id传递过去
        videoGridAdapter.setOnClickListener(new VideoGridAdapter.OnClickListener() {
            @Override
            public void onClickListener(int pase) {
                Intent intent = new Intent(getContext(), VideoPlayActivity.class);
                // pase indexes the list last passed to setData. The element's movie id is sent
                // under the "video" extra.
                intent.putExtra("video", bookMusicListBean.getList().get(pase).getMovie_id());
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Inverts the base class's status-bar setting for this screen.
        return !super.isStatusBarEnabled();
    }

    @Override
    public HintLayout getHintLayout() {
        // Returns the layout used by the showLayout and showComplete calls above.
        return hint_layout;
    }
}
