/*
 * Loads notification messages for the saved user from the server and lists them vertically.
 * initData reads the stored LoginBean first, and then getHomeData posts an XiaoXiApi request
 * carrying that user's unionid. On success, only the response's global messages go to
 * TongZhiAdapter; on failure, a toast shows the error. A pull-to-refresh repeats the same request.
 */
package com.example.yanasar_androidx.ui.fragment;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yanasar_androidx.R;
import com.example.yanasar_androidx.adapter.TongZhiAdapter;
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

public class TongZhiFragment extends MyFragment {

    private SmartRefreshLayout swipeRefreshLayout;

    private RecyclerView recyclerView;

    // 声明
    private TongZhiAdapter tongZhiAdapter;

    private XiaoXiBean xiaoXiBean;

    private LoginBean userInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_xiao_xi;
    }

    @Override
    protected void initView() {
        // 初始化控件自身属性
        init();
    }

    /**
     * userInfo must be loaded before getHomeData runs, because the request dereferences
     * userInfo.getUser() to get the unionid.
     */
    @Override
    protected void initData() {
        // 获取用户信息
        userInfo = SharedPreferencesUtils.getUserBean(getContext());

        // 获取消息数据
        getHomeData();
    }

    private void init() {
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        recyclerView = findViewById(R.id.recommend_list);

        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The indicator closes before the request is sent, so the list changes later, only
                // when the response arrives.
                swipeRefreshLayout.finishRefresh();

                // 获取消息数据
                getHomeData();
            }
        });

        // 初始化recyclerView
        initrecyclerView();
    }

    private void initrecyclerView() {
        // 绑定 Adapter
        tongZhiAdapter = new TongZhiAdapter(getContext());
        // 创建线性布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // 设置Adapter
        recyclerView.setAdapter(tongZhiAdapter);

        // 设置点击事件（暂无操作）
        tongZhiAdapter.setOnClickListener(new TongZhiAdapter.OnClickListener() {
            // Taps on notification rows trigger no action.
            @Override
            public void onClickListener(int pase) {
            }
        });
    }

    // 消息提醒
    private void getHomeData() {
        // 向服务器发送 消息提醒 请求
        EasyHttp.post(this)
                .api(new XiaoXiApi()
                        .setUnionid(userInfo.getUser().getUnionid())
                )
                .request(new OnHttpListener<HttpData<XiaoXiBean>>() {

                    @Override
                    public void onSucceed(HttpData<XiaoXiBean> result) {
                        // The whole response is kept in xiaoXiBean, but only getGlobalMessage() is
                        // shown. Each successful request replaces the adapter's data.
                        xiaoXiBean = result.getData();

                        // 开始 使用全局消息提醒信息
                        tongZhiAdapter.setData(xiaoXiBean.getGlobalMessage());

                    }

                    @Override
                    public void onFail(Exception e) {
                        // On failure, the list keeps its previous contents and the exception
                        // message is toasted.
                        toast(e.getMessage());
                    }

                });
    }

}
