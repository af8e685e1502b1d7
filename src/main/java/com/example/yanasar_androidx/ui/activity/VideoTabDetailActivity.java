/*
 * Shows the videos of one tab in a three-column grid and opens VideoPlayActivity for a tapped
 * item. The tab id and title come from the launching intent's "id" and "title" extras. initData
 * stores the id in url, passes the saved language to the adapter and posts DianYingTabListApi with
 * that id. Pull-to-refresh posts the same id again. A response with code 1 and non-null data
 * replaces both dataList and the adapter's data, so clicks index the same list the grid shows.
 */
package com.example.yanasar_androidx.ui.activity;

import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yanasar_androidx.R;
import com.example.yanasar_androidx.adapter.VideoGridAdapter;
import com.example.yanasar_androidx.common.MyActivity;
import com.example.yanasar_androidx.helper.SharedPreferencesUtils;
import com.example.yanasar_androidx.http.request.DianYingTabListApi;
import com.example.yanasar_androidx.http.response.VideoBean;
import com.example.yanasar_androidx.http.response.VideoTabRespBean;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class VideoTabDetailActivity extends MyActivity {
    private SmartRefreshLayout swipeRefreshLayout;
    private RecyclerView recommend_list;
    /**
     * Set only from a successful response and used by the click listener to find the movie id at a
     * grid position.
     */
    private List<VideoBean> dataList;
    private VideoGridAdapter videoGridAdapter;
    private String yuYan;
    /**
     * The tab id from the intent, reused by every refresh.
     */
    private String url;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_tab_detail;
    }

    @Override
    protected void initView() {
        init();
    }


    @Override
    protected void initData() {
        yuYan = SharedPreferencesUtils.getYuYan(getContext());
        url = getIntent().getStringExtra("id");
        String title = getIntent().getStringExtra("title");
        // Relies on init having created videoGridAdapter; if this ran first, the field would still
        // be null.
        videoGridAdapter.yuYan = yuYan;
        getList(url);
        getTitleBar().setTitle(title);
    }

    private void init() {
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        recommend_list = findViewById(R.id.list2);
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh indicator is closed at once rather than when the response arrives,
                // so it does not track the request.
                swipeRefreshLayout.finishRefresh();
                getList(url);
            }
        });
        initrecyclerView2();
    }

    private void initrecyclerView2() {
        videoGridAdapter = new VideoGridAdapter(getContext());
        // Three columns, so position 4 sits in the second row, second column.
        recommend_list.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recommend_list.setAdapter(videoGridAdapter);
        videoGridAdapter.setOnClickListener(new VideoGridAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position) {
                Intent intent = new Intent(getContext(), VideoPlayActivity.class);
                // The adapter starts with no items, so a tap can only happen after dataList has
                // been filled.
                intent.putExtra("video", dataList.get(position).getMovie_id());
                startActivity(intent);
            }
        });
    }


    private void getList(String id) {
        EasyHttp.post(this).api(new DianYingTabListApi().setid(id)).request(new OnHttpListener<VideoTabRespBean>() {

            @Override
            public void onSucceed(VideoTabRespBean result) {
                // Any other code, or null data, leaves the current grid as it was; nothing empties
                // or hides it.
                if (result.getCode() == 1 && result.getData() != null) {
                    dataList = result.getData();
                    videoGridAdapter.setData(dataList);
                }
            }

            @Override
            public void onFail(Exception e) {
                // A failure only toasts, and the previous grid stays.
                toast(e.getMessage());
            }
        });
    }
}
