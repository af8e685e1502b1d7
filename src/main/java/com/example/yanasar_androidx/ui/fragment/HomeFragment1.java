/*
 * Builds a home screen fragment that loads one home data response and spreads it over a banner
 * carousel, a horizontal auto-scrolling recommendation list and a tab strip kept in sync with a
 * ViewPager2 of list pages. initView binds views, listeners, the banner and the list; initData
 * then applies the stored language choice and requests page 1 with 50 items. Pull-to-refresh
 * repeats that request, and each success replaces homeBean and rebuilds the tabs and pages.
 * onResume reapplies the language strings, so a change made on another screen shows on return.
 */
package com.example.yanasar_androidx.ui.fragment;

import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.yanasar_androidx.R;
import com.example.yanasar_androidx.adapter.RecommendListAdapter;
import com.example.yanasar_androidx.aop.SingleClick;
import com.example.yanasar_androidx.common.MyFragment;
import com.example.yanasar_androidx.helper.AutoPollRecyclerView;
import com.example.yanasar_androidx.helper.SharedPreferencesUtils;
import com.example.yanasar_androidx.helper.weixinheleper.VipBuy;
import com.example.yanasar_androidx.http.glide.GlideApp;
import com.example.yanasar_androidx.http.model.HttpData;
import com.example.yanasar_androidx.http.response.HomeBean;
import com.example.yanasar_androidx.http.response.SlideBean;
import com.example.yanasar_androidx.http.response.TabBookListBean;
import com.example.yanasar_androidx.http.server.ReleaseServer;
import com.example.yanasar_androidx.ui.activity.BookDetailActivity;
import com.example.yanasar_androidx.ui.activity.BookFenLeiActivity;
import com.example.yanasar_androidx.ui.activity.BookMianFeiActivity;
import com.example.yanasar_androidx.ui.activity.MusicPlayListActivity;
import com.example.yanasar_androidx.ui.activity.SearchActivity;
import com.google.android.material.tabs.TabLayout;
import com.hjq.demo.http.request.HomeApi;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.stx.xhb.xbanner.XBanner;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 首页
 */
public final class HomeFragment1 extends MyFragment {

    private SmartRefreshLayout swipeRefreshLayout;
    // 推荐列表
    private AutoPollRecyclerView recommend_list;

    private TabLayout tabs;
    private ViewPager2 tab_pager;

    private TextView tv_sousuo;
    private TextView tv_kongbu;
    private TextView tv_xiaoshuo;
    private TextView tv_mianfei;
    private TextView tv_tonghua;
    private TextView tv_tuijian;



    // 滚动视图
    private NestedScrollView scrollView;

    // 轮播视图
    private XBanner banner;

    /**
     * Created in initrecyclerView, so setYuYanData, which writes to it, can only run after init.
     */
    private RecommendListAdapter recommendListAdapter;
    /**
     * Holds the last successful response and stays null until the first request succeeds; the
     * recommendation click handler reads item positions from it.
     */
    private HomeBean homeBean;
    /**
     * Language flag read from SharedPreferences, where "0" selects the _han string resources.
     */
    private String yuYan;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index;
    }

    @Override
    protected void initView() {
        init();

    }

    @Override
    protected void initData() {
        // Runs before the request so the labels and adapter already carry the language when the
        // data arrives.
        setYuYanData();
        getHomeData(1, 50);
    }

    private void init() {
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        recommend_list = findViewById(R.id.recommend_list);
        tabs = findViewById(R.id.tabs);
        tab_pager = findViewById(R.id.tab_pager);
        banner = findViewById(R.id.banner);
        tv_sousuo = findViewById(R.id.tv_sousuo);
        tv_kongbu = findViewById(R.id.tv_kongbu);
        tv_xiaoshuo = findViewById(R.id.tv_xiaoshuo);
        tv_mianfei = findViewById(R.id.tv_mianfei);
        tv_tonghua = findViewById(R.id.tv_tonghua);
        tv_tuijian = findViewById(R.id.tv_tuijian);



        scrollView = findViewById(R.id.scrollview);

        setOnClickListener(R.id.home_tab1,R.id.home_tab2,R.id.home_tab3,R.id.home_tab4,R.id.search_box,R.id.tab_list_more,R.id.tab_video_btn);

        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Finishes the refresh animation at once, before the new data arrives, so the
                // spinner does not wait on the network.
                refreshLayout.finishRefresh();
                // Posts a VipBuy event on the default EventBus on each pull-to-refresh.
                EventBus.getDefault().post(new VipBuy());
                getHomeData(1, 50);

            }
        });
        initBanner();       // 　banner轮播图
        initrecyclerView(); // 推荐列表
    }





    public void setCustomViews(List<TabBookListBean> data) {
        // Reads whichever tab is selected at call time so only that tab's custom view starts in
        // the selected state; tabs must already hold at least data.size() tabs, or getTabAt
        // returns null.
        int index = tabs.getSelectedTabPosition();
        for (int i = 0; i < data.size(); i++) {
            tabs.getTabAt(i).setCustomView(getTabView(data, i, index));
        }
    }

    // 头部tablayout
    private View getTabView(List<TabBookListBean> data, int index, int selectedIndex) {
        // Inflated with a null parent, so the layout's root layout params are not applied and
        // TabLayout supplies its own.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.item_tablayout_header, null);
        TextView textView = v.findViewById(R.id.tv_name);
        textView.setText(data.get(index).getName());
        textView.setSelected(index == selectedIndex);
        // setTextSize(float) uses sp units, so this is 13sp.
        textView.setTextSize(13);
        return v;
    }



    private void setTab(List<TabBookListBean> data){
        // Cleared first so a refresh does not append a second set of tabs after the old ones.
        tabs.removeAllTabs();
        // Reverses the list in place, so homeBean's list is reordered too; the adapter below reads
        // this same list, keeping tab i and page i on the same entry.
        Collections.reverse(data);
        for (int i = data.size();i<data.size();i--){
            data.add(data.get(i));
        }
        // Tabs are added in the reversed order, one per entry, matching the pager's item count.
        for (int i = 0;i<data.size();i++){
            tabs.addTab(tabs.newTab().setText(data.get(i).getName()));
        }
        setCustomViews(data);


        tabs.clearOnTabSelectedListeners(); // a refresh replaces the listener set before
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab_pager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        if (tab_pager.getAdapter() == null) { // registered once: a refresh keeps this callback
            // The check works because setAdapter runs later in this method, so the adapter is null
            // only on the first call.
            tab_pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    // Mirrors a swipe back onto the tab strip; together with the tab listener this
                    // keeps both widgets on the same position.
                    tabs.getTabAt(position).select();
                }
            });
        }


        FragmentStateAdapter adapter = new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                // Each page gets the media list of its own entry, taken from the reversed list.
                return RecyclerviewFragment.newInstance(data.get(position).getList_media());
            }

            @Override
            public int getItemCount() {
                return data.size();
            }
        };

        tab_pager.setAdapter(adapter);
        // Moves to the last page, which after the reverse holds the first entry of the response;
        // with 4 entries, page 3 shows response entry 0.
        tab_pager.setCurrentItem(tabs.getTabCount()-1);

        // 延迟100毫秒选中最后一个标签
        tabs.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delayed select makes the tab strip show the same last tab the pager was
                // moved to.
                tabs.getTabAt(tabs.getTabCount()-1).select();
            }
        },100);
    }


    /**
     * 广告栏
     */
    private void initBanner() {
        // 加载广告图片
        banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // Loads each slide's image from ReleaseServer.baseUrl joined with its img_url,
                // showing empty_banner both while loading and on error.
                GlideApp.with(getContext())
                        .setDefaultRequestOptions(new RequestOptions()
                                .placeholder(R.drawable.empty_banner) // 加载成功之前占位图
                                .error(R.drawable.empty_banner))
                        .load(ReleaseServer.baseUrl + ((SlideBean) model).getImg_url())
                        .transform(new RoundedCorners((int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 16, getContext().getResources().getDisplayMetrics())))
                        .into((ImageView) view);
            }
        });

        // 设置广告条目的点击事件
        banner.setOnItemClickListener((banner, model, view, position) -> {
            Intent intent = new Intent(getContext(), BookDetailActivity.class);
            // Passes the slide's movie_id as the "id" extra to the detail screen.
            intent.putExtra("id", ((SlideBean) model).getMovie_id());
            startActivity(intent);
        });
    }


    private void initrecyclerView(){
        recommendListAdapter = new RecommendListAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Horizontal orientation lays the recommendations out as one scrolling row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recommend_list.setLayoutManager(layoutManager);
        recommend_list.setAdapter(recommendListAdapter);
        recommendListAdapter.setOnClickListener(new RecommendListAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position) {
                Intent intent = new Intent(getContext(), BookDetailActivity.class);
                // The position indexes homeBean.getTuijian(), the same list given to the adapter
                // in getHomeData, so the clicked row and the id stay aligned.
                intent.putExtra("id", homeBean.getTuijian().get(position).getMovie_id());
                startActivity(intent);
            }
        });
    }




    private void getHomeData(int page,int size){
        EasyHttp.get(this)
                .api(new HomeApi().setApp_type(1).setPage(page).setPer_page(size))
                .request(new OnHttpListener<HttpData<HomeBean>>() {
                    @Override
                    public void onSucceed(HttpData<HomeBean> result){
                        // Stored before the views are updated so click handlers see the new
                        // response.
                        homeBean = result.getData();
                        banner.setBannerData(homeBean.getSlide());
                        recommendListAdapter.setData(homeBean.getTuijian());
                        setTab(homeBean.getData());
                        // Auto-scroll starts only when the list has more than 2 items: with 3 it
                        // starts, with 2 or null it does not.
                        if (homeBean.getTuijian()!= null && homeBean.getTuijian().size()>2) recommend_list.start();
                    }

                    @Override
                    public void onFail(Exception e){
                        // Shows the exception message as a toast; the views keep their earlier
                        // data.
                        toast(e.getMessage());
                    }
                });
    }

    /**
     * Handled through the SingleClick annotation, covering every view registered in init.
     */
    @SingleClick
    @Override
    public void onClick(View view){
        switch (view.getId()){
            case R.id.search_box:  // 搜索
                startActivity(SearchActivity.class);
                break;
            case R.id.tab_video_btn: // 音乐播放
                startActivity(MusicPlayListActivity.class);
                break;


            case R.id.home_tab1:
                Intent intent = new Intent(getContext(), BookFenLeiActivity.class);
                // home_tab1, home_tab2 and home_tab4 open the same category screen and differ only
                // in the fixed int passed as the "id" extra.
                intent.putExtra("id",16);
                startActivity(intent);
                break;


            case R.id.home_tab2:
                Intent intent1 = new Intent(getContext(), BookFenLeiActivity.class);
                intent1.putExtra("id",21);
                startActivity(intent1);
                break;
            case R.id.home_tab3:  // 免费读物
                startActivity(BookMianFeiActivity.class);
                break;
            case R.id.home_tab4:
                Intent intent2 = new Intent(getContext(), BookFenLeiActivity.class);
                intent2.putExtra("id",28);
                startActivity(intent2);
                break;
        }
    }
    /**
     * Returns the opposite of whatever the base class returns.
     */
    @Override
    public boolean isStatusBarEnabled() {
        // 使用沉浸式状态栏
        return !super.isStatusBarEnabled();
    }




    private void setYuYanData(){
        this.yuYan = SharedPreferencesUtils.getYuYan(getContext());
        // Passes the flag to the adapter and rebinds all rows so they pick up the language.
        recommendListAdapter.yuYan = yuYan;
        recommendListAdapter.notifyDataSetChanged();
        // Any value but "0", null included, falls through to the default strings.
        if (yuYan!=null && yuYan.equals("0")){
            tv_sousuo.setText(getResources().getString(R.string.sousuo_han));
            tv_kongbu.setText(getResources().getString(R.string.kongbu_han));
            tv_xiaoshuo.setText(getResources().getString(R.string.xiaoshuo_han));
            tv_mianfei.setText(getResources().getString(R.string.mianfeiduwu_han));
            tv_tonghua.setText(getResources().getString(R.string.tonghuaxiaoshuo_han));
            tv_tuijian.setText(getResources().getString(R.string.tuijian_han));
        }else{
            tv_sousuo.setText(getResources().getString(R.string.sousuo));
            tv_kongbu.setText(getResources().getString(R.string.kongbu));
            tv_xiaoshuo.setText(getResources().getString(R.string.xiaoshuo));
            tv_mianfei.setText(getResources().getString(R.string.mianfeiduwu));
            tv_tonghua.setText(getResources().getString(R.string.tonghuaxiaoshuo));
            tv_tuijian.setText(getResources().getString(R.string.tuijian));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on each resume because the preference can be changed while this fragment is in
        // the background.
        setYuYanData();
    }
}
