/*
 * Loads the saved user's collected videos into a two-column grid, with a hint layout for loading,
 * empty and error states. initData reads the saved yuYan and user and hands yuYan to the adapter.
 * getCollectData then posts GetCollectListApi with the user's WeChat unionid and type 2. The
 * returned list is kept in collectListBeans, which the click handler indexes by adapter position.
 * The request is repeated on pull-to-refresh, on resume and from the error view's retry, and a tap
 * opens VideoPlayActivity for the tapped item.
 */
package com.example.yanasar_androidx.ui.fragment;

import android.content.Intent;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yanasar_androidx.R;
import com.example.yanasar_androidx.action.StatusAction;
import com.example.yanasar_androidx.adapter.VideoGridListAdapter;
import com.example.yanasar_androidx.common.MyFragment;
import com.example.yanasar_androidx.helper.SharedPreferencesUtils;
import com.example.yanasar_androidx.http.model.HttpData;
import com.example.yanasar_androidx.http.request.GetCollectListApi;
import com.example.yanasar_androidx.http.response.CollectListBean;
import com.example.yanasar_androidx.http.response.LoginBean;
import com.example.yanasar_androidx.http.response.VideoBean;
import com.example.yanasar_androidx.ui.activity.VideoPlayActivity;
import com.example.yanasar_androidx.widget.HintLayout;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public final class CollectionVideoGridFragment extends MyFragment implements StatusAction {
    private HintLayout hint_layout;
    private RecyclerView recommend_list;
    private VideoGridListAdapter videoGridListAdapter;
    private SmartRefreshLayout swipeRefreshLayout;
    private LoginBean userInfo;
    private String yuYan;
    /**
     * Server list the adapter shows; it must stay in step with the adapter because clicks index
     * into it by position.
     */
    private List<CollectListBean> collectListBeans;
    @Override
    protected void initView() {
        init();
    }

    @Override
    protected void initData() {
        yuYan = SharedPreferencesUtils.getYuYan(getContext());
        userInfo = SharedPreferencesUtils.getUserBean(getContext());
        // Set on the adapter created in initView, so initView must run before initData; the
        // assignment also comes before the first request fills the adapter.
        videoGridListAdapter.yuYan=yuYan;
        getCollectData();
    }

    private void init(){
        swipeRefreshLayout=findViewById(R.id.swipe_refresh);
        recommend_list=findViewById(R.id.recommend_list);
        hint_layout = findViewById(R.id.hint_layout);
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Closes the pull indicator at once; showLoading in getCollectData shows the
                // reload instead.
                swipeRefreshLayout.finishRefresh();
                getCollectData();
            }
        });
        initrecyclerView();
    }

    private void initrecyclerView(){
        videoGridListAdapter = new VideoGridListAdapter(getContext());
        // Two cells per row, against three in the book grid.
        recommend_list.setLayoutManager(new GridLayoutManager(getContext(),2));
        recommend_list.setAdapter(videoGridListAdapter);
        videoGridListAdapter.setOnClickListener(new VideoGridListAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position) {
                // The collected item's id is used as the movie id and sent as the "video" extra;
                // the VideoBean only carries the value between these lines.
                String id = collectListBeans.get(position).getItem_id();
                VideoBean videoBean =new VideoBean();
                videoBean.setMovie_id(id);
                Intent intent =new Intent(getContext(), VideoPlayActivity.class);
                intent.putExtra("video",videoBean.getMovie_id());
                startActivity(intent);
            }
        });
    }

    private void getCollectData(){
        showLoading();
        EasyHttp.post(this)
                .api(new GetCollectListApi().setUnionid(userInfo.getWechat().getUnionid()).setType(2))
                .request(new OnHttpListener<HttpData<List<CollectListBean>>>() {
                    @Override
                    public void onSucceed(HttpData<List<CollectListBean>> result) {
                        showComplete();
                        collectListBeans = result.getData();
                        // Only a non-empty list reaches the adapter; an empty one shows the
                        // empty_video image with no text instead.
                        if(collectListBeans.size()>0){
                            videoGridListAdapter.setData(collectListBeans);
                        }else {
                            showLayout(ContextCompat.getDrawable(getActivity(),R.drawable.empty_video),"",null);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                        // Retry reruns the request from the loading state.
                        showError(v -> getCollectData());
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads whenever the fragment comes back to the foreground, for example after returning
        // from VideoPlayActivity.
        getCollectData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_gridlist;
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Inverts the base class's status-bar setting.
        return !super.isStatusBarEnabled();
    }

    @Override
    public HintLayout getHintLayout() {
        return hint_layout;
    }
}
