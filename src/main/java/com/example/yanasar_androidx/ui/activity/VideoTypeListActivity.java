/*
 * Shows a category bar above a three-column video grid, both filled from DianYingTabListApi, with
 * loading, empty and error states shown through the HintLayout. initData sends the intent's "id"
 * through getTypeList, whose response supplies the categories. It reverses them, adds them to the
 * CategoryView and loads the last one's videos through getList. After that, a category click or a
 * pull-to-refresh calls getList with the id held in checkId. A tapped grid item opens
 * VideoPlayActivity with the movie id read from dataList.
 */
package com.example.yanasar_androidx.ui.activity;

import android.content.Intent;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yanasar_androidx.R;
import com.example.yanasar_androidx.action.StatusAction;
import com.example.yanasar_androidx.adapter.VideoGridAdapter;
import com.example.yanasar_androidx.common.MyActivity;
import com.example.yanasar_androidx.helper.SharedPreferencesUtils;
import com.example.yanasar_androidx.http.request.DianYingTabListApi;
import com.example.yanasar_androidx.http.response.VideoBean;
import com.example.yanasar_androidx.http.response.VideoTabRespBean;
import com.example.yanasar_androidx.widget.CategoryView;
import com.example.yanasar_androidx.widget.HintLayout;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.Collections;
import java.util.List;

public class VideoTypeListActivity extends MyActivity implements StatusAction {
    private SmartRefreshLayout swipeRefreshLayout;
    private RecyclerView recommend_list;
    /**
     * Holds the whole last successful response, not just its list; the item click reads getData()
     * from it, so it has to match what the adapter shows.
     */
    private VideoTabRespBean dataList;
    private VideoGridAdapter videoGridAdapter;
    private String yuYan;
    /**
     * The intent id, used only for the category request in getTypeList.
     */
    private String url;
    private CategoryView category;
    private List<VideoTabRespBean.AdBean> adBeanList;
    /** The category the grid shows: the first one loaded, then the one clicked; refresh reloads it. */
    private int checkId;
    private HintLayout mHintLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_type_list;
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
        videoGridAdapter.yuYan = yuYan;
        getTypeList(url);
        getTitleBar().setTitle(title);
    }

    private void init() {
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        recommend_list = findViewById(R.id.list2);
        category = findViewById(R.id.category);
        mHintLayout = findViewById(R.id.hl_browser_hint);
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                swipeRefreshLayout.finishRefresh();
                // checkId is an int and the request takes a string id; until getTypeList succeeds
                // it is still 0, so an early refresh asks for id "0".
                getList(checkId + "");
            }
        });
        category.setOnClickCategoryListener(new CategoryView.OnClickCategoryListener() {
            @Override
            public void click(RadioGroup group, int checkId) {
                // The listener's parameter shadows the field, so the field is written through the
                // outer instance; later refreshes then reload this category.
                VideoTypeListActivity.this.checkId = checkId;
                getList(checkId + "");
            }
        });


        // Creates the adapter that initData then configures, so init has to run before initData.
        initrecyclerView2();
    }

    private void initrecyclerView2() {
        videoGridAdapter = new VideoGridAdapter(getContext());
        recommend_list.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recommend_list.setAdapter(videoGridAdapter);
        videoGridAdapter.setOnClickListener(new VideoGridAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position) {
                Intent intent = new Intent(getContext(), VideoPlayActivity.class);
                intent.putExtra("video", dataList.getData().get(position).getMovie_id());
                startActivity(intent);
            }
        });
    }


    private void getList(String id) {
        // The loading state stays until the callback calls showComplete, showEmpty or showError.
        showLoading();
        EasyHttp.post(this).api(new DianYingTabListApi().setid(id)).request(new OnHttpListener<VideoTabRespBean>() {

            @Override
            public void onSucceed(VideoTabRespBean result) {
                // An empty list counts as empty, unlike the category request, which only needs
                // non-null data.
                if (result.getCode() == 1 && result.getData() != null && result.getData().size() > 0) {
                    showComplete();
                    dataList = result;
                    videoGridAdapter.setData(dataList.getData());
                } else {
                    // Clearing the adapter keeps the previous category's videos from staying under
                    // the empty state, and leaves nothing to tap against the old dataList.
                    videoGridAdapter.clearData();
                    showEmpty();
                }
            }

            @Override
            public void onFail(Exception e) {
                toast(e.getMessage());
                // The retry action reruns this same request with the same id.
                showError(v -> getList(id));
            }
        });
    }

    /**
     * Called once from initData with the intent id; its response supplies the categories, and the
     * grid is filled by the getList call it starts.
     */
    private void getTypeList(String id) {
        showLoading();
        EasyHttp.post(this).api(new DianYingTabListApi().setid(id)).request(new OnHttpListener<VideoTabRespBean>() {

            @Override
            public void onSucceed(VideoTabRespBean result) {
                // getAd() is reversed and indexed below, so it must hold a category too.
                if (result.getCode() == 1 && result.getData() != null && result.getAd() != null && !result.getAd().isEmpty()) {
                    showComplete();
                    // Replaced by the getList response that follows, once that request succeeds.
                    dataList = result;
                    adBeanList = result.getAd();
                    // Collections.reverse reorders the response's own list in place, so adBeanList
                    // and result.getAd() both see the new order.
                    Collections.reverse(adBeanList);
                    category.add(adBeanList);
                    // after reversing, the last category is the one loaded first
                    checkId = adBeanList.get(adBeanList.size() - 1).getId();
                    // Starts a second request, which shows its own loading state and fills the
                    // grid with this category's videos.
                    getList(checkId + "");
                } else {
                    // With no categories nothing more is requested, so checkId stays 0.
                    showEmpty();
                }

            }

            @Override
            public void onFail(Exception e) {
                toast(e.getMessage());
                // Retry repeats the category request with the original intent id.
                showError(v -> getTypeList(id));
            }
        });
    }

    @Override
    public HintLayout getHintLayout() {
        return mHintLayout;
    }
}
