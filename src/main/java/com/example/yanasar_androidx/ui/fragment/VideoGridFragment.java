/*
 * Displays a list of videos, passed in through the fragment arguments, as a three-column grid and
 * starts playback of the tapped video. newInstance stores the list under "data". initView builds
 * the grid adapter, and initData restores the list and gives it to the adapter with the language
 * setting. onResume refreshes the language and rebinds the rows.
 */
package com.example.yanasar_androidx.ui.fragment;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yanasar_androidx.R;
import com.example.yanasar_androidx.adapter.VideoGridAdapter;
import com.example.yanasar_androidx.common.MyFragment;
import com.example.yanasar_androidx.helper.SharedPreferencesUtils;
import com.example.yanasar_androidx.http.response.VideoBean;
import com.example.yanasar_androidx.ui.activity.VideoPlayActivity;

import java.io.Serializable;
import java.util.List;

public final class VideoGridFragment extends MyFragment  {

    private RecyclerView recyclerView;

    public List<VideoBean> dataBeans;

    // 定义
    private VideoGridAdapter videoGridAdapter;

    private String yuYan;

    @Override
    protected int getLayoutId() {
        return R.layout.recyclerview;
    }


    /**
     * The list is cast to Serializable, so an implementation that isn't Serializable throws
     * ClassCastException here rather than later.
     */
    public static VideoGridFragment newInstance(List<VideoBean> dataBeans) {
        VideoGridFragment fragment = new VideoGridFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", (Serializable) dataBeans);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        // 初始化控件自身属性
        init();
    }

    private void init() {
        recyclerView = findViewById(R.id.recyclerView);

        // 初始化recyclerView
        initrecyclerView();
    }

    @Override
    protected void initData() {
        yuYan = SharedPreferencesUtils.getYuYan(getContext());

        // Restores the list stored by newInstance; the adapter from initView must already exist
        // for the lines below.
        dataBeans = (List<VideoBean>) getArguments().getSerializable("data");

        videoGridAdapter.yuYan = yuYan;
        videoGridAdapter.setData(dataBeans);
    }

    private void initrecyclerView() {
        //绑定 Adapter
        videoGridAdapter = new VideoGridAdapter(getContext());
        //创建网格布局管理器
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        //设置Adapter
        recyclerView.setAdapter(videoGridAdapter);

        // 设置点击事件（每一项）
        videoGridAdapter.setOnClickListener(new VideoGridAdapter.OnClickListener() {
            @Override
            public void onClickListener(int pase) {
                // 跳转到视频播放，并将id传递过去
                Intent intent = new Intent(getContext(), VideoPlayActivity.class);
                // pase indexes dataBeans. The video's movie id is sent to VideoPlayActivity under
                // the "video" extra.
                intent.putExtra("video", dataBeans.get(pase).getMovie_id());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        yuYan = SharedPreferencesUtils.getYuYan(getContext());
        videoGridAdapter.yuYan = yuYan;
        // Forces all cells to rebind so that they pick up a language changed while this fragment
        // was in the background.
        videoGridAdapter.notifyDataSetChanged();
    }

}
