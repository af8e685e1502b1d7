/*
 * Loads the saved user's collected music and lists it vertically, one item per row, with a hint
 * layout for loading, empty and error states. initData reads the saved user, and getCollectData
 * posts GetCollectListApi with that user's WeChat unionid and type 1. Unlike the book and video
 * fragments, it fetches only from initData, on pull-to-refresh and on retry, not on every resume.
 * Tapping a row only shows a toast with its position.
 */
package com.example.yanasar_androidx.ui.fragment;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yanasar_androidx.R;
import com.example.yanasar_androidx.action.StatusAction;
import com.example.yanasar_androidx.adapter.MusicVerticalAdapter;
import com.example.yanasar_androidx.common.MyFragment;
import com.example.yanasar_androidx.helper.SharedPreferencesUtils;
import com.example.yanasar_androidx.http.model.HttpData;
import com.example.yanasar_androidx.http.request.GetCollectListApi;
import com.example.yanasar_androidx.http.response.CollectListBean;
import com.example.yanasar_androidx.http.response.LoginBean;
import com.example.yanasar_androidx.widget.HintLayout;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public final class CollectionMusicFragment extends MyFragment implements StatusAction {
    private HintLayout hint_layout;
    private RecyclerView recommend_list;
    private MusicVerticalAdapter musicVerticalAdapter;
    private SmartRefreshLayout swipeRefreshLayout;
    private LoginBean userInfo;

    /**
     * Latest list from the server, replaced whole on each successful request.
     */
    private List<CollectListBean> collectListBeans;

    @Override
    protected void initView() {
        init();
    }

    @Override
    protected void initData() {
        // initView must have run first, because the request's success path writes to the adapter
        // that initView creates.
        userInfo = SharedPreferencesUtils.getUserBean(getContext());
        getCollectData();
    }

    private void init(){
        swipeRefreshLayout=findViewById(R.id.swipe_refresh);
        recommend_list=findViewById(R.id.recommend_list);
        hint_layout = findViewById(R.id.hint_layout);
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Ends the pull animation at once; the reload's progress shows through showLoading
                // instead.
                swipeRefreshLayout.finishRefresh();
                getCollectData();
            }
        });
        initrecyclerView();
    }

    private void initrecyclerView(){
        musicVerticalAdapter = new MusicVerticalAdapter(getContext());
        // One item per row, unlike the grids of the other collection fragments.
        recommend_list.setLayoutManager(new LinearLayoutManager(getContext()));
        recommend_list.setAdapter(musicVerticalAdapter);
        musicVerticalAdapter.setOnClickListener(new MusicVerticalAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position) {
                toast(position);
            }
        });
    }
    private void getCollectData(){
        // Loading state lasts until the callback below calls showComplete or showError.
        showLoading();
        EasyHttp.post(this)
                .api(new GetCollectListApi().setUnionid(userInfo.getWechat().getUnionid()).setType(1))
                .request(new OnHttpListener<HttpData<List<CollectListBean>>>() {
                    @Override
                    public void onSucceed(HttpData<List<CollectListBean>> result) {
                        showComplete();
                        collectListBeans = result.getData();
                        // An empty response shows the empty_music image with no text.
                        musicVerticalAdapter.setData(collectListBeans);
                        // Unlike the book and video fragments, the adapter gets the list before
                        // this size check, so an empty result is passed to it as well.
                        if(collectListBeans.size()<=0){
                            showLayout(ContextCompat.getDrawable(getActivity(),R.drawable.empty_music),"",null);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                        // Retry from the error view repeats the full request.
                        showError(v -> getCollectData());
                    }
                });
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_collection_music;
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
