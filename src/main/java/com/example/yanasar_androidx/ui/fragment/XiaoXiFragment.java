/*
 * Loads the signed-in user's messages from the server and shows them in a vertical list. The user
 * is read from SharedPreferences once in initData, and its unionid is sent in a POST request built
 * from XiaoXiApi on first load and on each pull-to-refresh. On success the returned message list
 * replaces the adapter data; on failure the exception message is shown as a toast.
 */
package com.example.yanasar_androidx.ui.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yanasar_androidx.R;
import com.example.yanasar_androidx.adapter.XiaoXiAdapter;
import com.example.yanasar_androidx.common.MyFragment;
import com.example.yanasar_androidx.helper.SharedPreferencesUtils;
import com.example.yanasar_androidx.http.model.HttpData;
import com.example.yanasar_androidx.http.request.XiaoXiApi;
import com.example.yanasar_androidx.http.response.LoginBean;
import com.example.yanasar_androidx.http.response.XiaoXiBean;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * 消息
 */
public class XiaoXiFragment extends MyFragment {
    private SmartRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private XiaoXiAdapter tongZhiAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_xiao_xi;
    }

    @Override
    protected void initView() {
        init();
    }

    private LoginBean userInfo;
    @Override
    protected void initData() {
        // Must be set before getHomeData, which reads the unionid from it; refreshes reuse this
        // stored user.
        userInfo = SharedPreferencesUtils.getUserBean(getContext());
        getHomeData();
    }

    private void init() {
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        recyclerView = findViewById(R.id.recommend_list);

        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The indicator is closed before the request starts, so it does not wait for the
                // network reply.
                swipeRefreshLayout.finishRefresh();
                getHomeData();
            }
        });
        initrecyclerView();
    }

    private void initrecyclerView() {
        tongZhiAdapter = new XiaoXiAdapter(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(tongZhiAdapter);
        tongZhiAdapter.setOnClickListener(new XiaoXiAdapter.OnClickListener() {
            @Override
            public void onClickListener(int i) {

            }
        });
    }

    private XiaoXiBean xiaoXiBean;
    /**
     * 获取我的消息列表
     */
    private void getHomeData() {
        EasyHttp.post(this)
                .api(new XiaoXiApi().setUnionid(userInfo.getUser().getUnionid()))
                .request(new OnHttpListener<HttpData<XiaoXiBean>>() {
                    @Override
                    public void onSucceed(HttpData<XiaoXiBean> result) {
                        xiaoXiBean = result.getData();
                        // Each success replaces the whole list with the latest server result.
                        tongZhiAdapter.setData(xiaoXiBean.getUserMessage());
                    }
                    @Override
                    public void onFail(Exception e) {
                        toast(e.getMessage());
                    }
                });
    }
}
