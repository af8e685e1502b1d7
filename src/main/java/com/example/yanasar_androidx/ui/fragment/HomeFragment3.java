/*
 * Builds a home screen with a slide banner, a horizontal strip of recommended videos, a
 * three-column video grid, three poster shortcuts, and a tab bar paired with a ViewPager2 that
 * holds one grid per section. getHomeData fetches one VideoListBean, stores it in homeBean and
 * hands its parts to each widget. Every click handler later indexes back into that same homeBean,
 * so a position only has meaning against the latest response. The yuYan code read in onResume
 * decides the labels: "0" picks the zn-named fields and Chinese strings, and any other value picks
 * getName and the Arabic-script strings. Each resume, pull-to-refresh and initData call starts a
 * fresh fetch.
 */
package com.example.yanasar_androidx.ui.fragment;

import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.yanasar_androidx.R;
import com.example.yanasar_androidx.adapter.VideoGridAdapter;
import com.example.yanasar_androidx.adapter.VideoHorzdolAdapter;
import com.example.yanasar_androidx.aop.SingleClick;
import com.example.yanasar_androidx.common.MyFragment;
import com.example.yanasar_androidx.helper.SharedPreferencesUtils;
import com.example.yanasar_androidx.helper.weixinheleper.VipBuy;
import com.example.yanasar_androidx.http.glide.GlideApp;
import com.example.yanasar_androidx.http.model.HttpData;
import com.example.yanasar_androidx.http.request.DianYingListApi;
import com.example.yanasar_androidx.http.response.LoginBean;
import com.example.yanasar_androidx.http.response.PostersBean;
import com.example.yanasar_androidx.http.response.SlideBean;
import com.example.yanasar_androidx.http.response.VideoBean;
import com.example.yanasar_androidx.http.response.VideoListBean;
import com.example.yanasar_androidx.http.server.ReleaseServer;
import com.example.yanasar_androidx.ui.activity.SearchVideoActivity;
import com.example.yanasar_androidx.ui.activity.VideoListPlayActivity2;
import com.example.yanasar_androidx.ui.activity.VideoPlayActivity;
import com.example.yanasar_androidx.ui.activity.VideoTabDetailActivity;
import com.example.yanasar_androidx.ui.activity.VideoTypeListActivity;
import com.google.android.material.tabs.TabLayout;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.request.GetRequest;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.stx.xhb.xbanner.XBanner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public final class HomeFragment3 extends MyFragment {
    private SmartRefreshLayout swipeRefreshLayout;
    /**
     * Which section of homeBean.getData() the grid shows: 0 for the first, 1 for the second after
     * the "more" label is tapped; refresh and resume set it back to 0.
     */
    private int choois = 0;


    private RecyclerView recommend_list, horzdol_list;
    private VideoGridAdapter videoGridAdapter;
    private VideoHorzdolAdapter horzdolVideoAdapter;
    private XBanner banner;
    private TextView tab_list_more, duanshipin, duanshipin1;
    /**
     * Replaced on each successful fetch; the banner, strip, grid, poster and tab handlers all read
     * from whichever response arrived last.
     */
    private VideoListBean homeBean;   //首页数据
    private TabLayout tabs;
    private ViewPager2 tab_pager;

    /**
     * Language code loaded in setYuYanData and compared with equals in every labelling branch, so
     * it must hold a value before any of those branches run.
     */
    private String yuYan;

    private LoginBean userInfo = null;

    private TextView tv_name1, tv_name2, tv_name3;
    private LinearLayout line_tab1, line_tab2, line_tab3;

    private TextView tv_sousuo, tv_zuixintuijian, tv_tuijiandianying;
    private ImageView iv_1, iv_2, iv_3;

    /*************
     * 基类重写*
     ************/

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vip;
    }

    @Override
    protected void initView() {

        init();

    }

    @Override
    protected void initData() {
        // Passes the language code to the grid adapter and starts the first fetch; onResume later
        // overwrites both and fetches again.
        userInfo = SharedPreferencesUtils.getUserBean(getContext());
        videoGridAdapter.yuYan = yuYan;
        getHomeData("0");
    }

    /**
     * Binds the views, then wires clicks and refresh; the adapters are created only at the end by
     * initrecyclerView1 and initrecyclerView2, so initData, which touches videoGridAdapter, must
     * run after this.
     */
    private void init() {
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);

        recommend_list = findViewById(R.id.list2);
        horzdol_list = findViewById(R.id.list1);
        banner = findViewById(R.id.banner);
        tab_list_more = findViewById(R.id.tab_list_more);
        tabs = findViewById(R.id.tabs);
        tab_pager = findViewById(R.id.tab_pager);

        tv_name1 = findViewById(R.id.tv_name1);
        tv_name2 = findViewById(R.id.tv_name2);
        tv_name3 = findViewById(R.id.tv_name3);

        tv_sousuo = findViewById(R.id.tv_sousuo);
        tv_zuixintuijian = findViewById(R.id.tv_zuixintuijian);
        tv_tuijiandianying = findViewById(R.id.tv_tuijiandianying);

        duanshipin = findViewById(R.id.duanshipin);
        duanshipin1 = findViewById(R.id.duanshipin1);

        iv_1 = findViewById(R.id.iv_1);
        iv_2 = findViewById(R.id.iv_2);
        iv_3 = findViewById(R.id.iv_3);

        line_tab1 = findViewById(R.id.line_tab1);
        line_tab2 = findViewById(R.id.line_tab2);
        line_tab3 = findViewById(R.id.line_tab3);

        // Routes taps on the search box, the "more" label, the short-video button and the three
        // poster shortcuts to onClick.
        setOnClickListener(R.id.search_box, R.id.tab_list_more, R.id.btn_duanshipin, R.id.line_tab1, R.id.line_tab2, R.id.line_tab3);
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The spinner is closed at once instead of when data returns; the fetch below
                // completes in the background.
                swipeRefreshLayout.finishRefresh();
                EventBus.getDefault().post(new VipBuy());
                // Resetting to section 0 matches the grid that onSucceed refills from element 0,
                // and the label returns to its "more" text in the current language.
                choois = 0;
                if (yuYan.equals("0")) {
                    tab_list_more.setText("更多...");
                } else {
                    tab_list_more.setText("تېخىمۇ كۆپ...");
                }
                getHomeData("0");

            }
        });
        initBanner();
        initrecyclerView1();
        initrecyclerView2();

    }


    /**
     * 初始化轮播图
     */
    private void initBanner() {
        // Each banner model is a SlideBean from homeBean.getSlide(); its image path is appended to
        // ReleaseServer.baseUrl2 and empty_banner is shown both while loading and on error.
        banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // The 16 dp corner radius is converted to pixels for the device and truncated to
                // int: at a density of 3.0 it becomes 48 px.
                GlideApp.with(getContext())
                        .setDefaultRequestOptions(new RequestOptions()
                                .placeholder(R.drawable.empty_banner)
                                .error(R.drawable.empty_banner))
                        .load(ReleaseServer.baseUrl2 + ((SlideBean) model).getImg_url())
                        .transform(new RoundedCorners((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                                getContext().getResources().getDisplayMetrics())))
                        .into((ImageView) view);
            }
        });
        // Opening a slide passes its movie id to VideoPlayActivity under the "video" key.
        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                Intent intent = new Intent(getContext(), VideoPlayActivity.class);
                intent.putExtra("video", ((SlideBean) model).getMovie_id());
                startActivity(intent);
            }
        });
    }


    /**
     * 初始化 视频列表
     */
    private void initrecyclerView1() {
        horzdolVideoAdapter = new VideoHorzdolAdapter(getContext());
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        horzdol_list.setLayoutManager(manager);
        horzdol_list.setAdapter(horzdolVideoAdapter);
        // Positions map into homeBean.getTuijian(), the same list that onSucceed hands to this
        // adapter, so a tap on item 2 opens the third recommended movie.
        horzdolVideoAdapter.setOnClickListener(new VideoHorzdolAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position) {
                Intent intent = new Intent(getContext(), VideoPlayActivity.class);
                intent.putExtra("video", homeBean.getTuijian().get(position).getMovie_id());
                startActivity(intent);
            }
        });
    }

    private void initrecyclerView2() {
        //视频列表
        videoGridAdapter = new VideoGridAdapter(getContext());
        // Three columns: a section with 7 videos fills two full rows and puts one item on a third.
        recommend_list.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recommend_list.setAdapter(videoGridAdapter);
        videoGridAdapter.setOnClickListener(new VideoGridAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position) {
                // The branch mirrors what the grid currently holds: 0 means section 0's
                // list_media, set by onSucceed, and 1 means section 1's, set by the "more" tap.
                // Position therefore indexes the list actually on screen.
                if (choois == 0) {
                    Intent intent1 = new Intent(getContext(), VideoPlayActivity.class);
                    intent1.putExtra("video", homeBean.getData().get(0).getList_media().get(position).getMovie_id());
                    startActivity(intent1);
                } else {
                    Intent intent2 = new Intent(getContext(), VideoPlayActivity.class);
                    intent2.putExtra("video", homeBean.getData().get(1).getList_media().get(position).getMovie_id());
                    startActivity(intent2);
                }
            }
        });
    }

    /*****************
     * 网络加载数据*
     ****************/

    /**
     * 获取首页数据
     */
    private void getHomeData(String Id) {
        EasyHttp.get(HomeFragment3.this)
                .api(new DianYingListApi())
                .request(new OnHttpListener<HttpData<VideoListBean>>() {

                    @Override
                    public void onSucceed(HttpData<VideoListBean> result) {
                        // Order matters: homeBean is stored first so handlers and setTabData read
                        // the new response, then the banner, strip and grid are filled, and the
                        // tabs are rebuilt last from a copy of the sections.
                        homeBean = result.getData();
                        //banner数据
                        banner.setBannerData(homeBean.getSlide());
                        //视频列表
                        horzdolVideoAdapter.setData(homeBean.getTuijian());
                        // The grid is filled from element 0; setTab reverses a copy, so the grid
                        // and its clicks keep the sections in the order delivered.
                        videoGridAdapter.setData(homeBean.getData().get(0).getList_media());
                        setTabData();
                        setTab(new ArrayList<>(homeBean.getData()));

                    }

                    @Override
                    public void onFail(Exception e) {
                        // A failure only shows the exception message; homeBean and every widget
                        // keep the previous response.
                        toast(e.getMessage());
                    }
                });
    }


    /**
     * Shows up to three poster shortcuts. Poster i (0 to 2) gets its image circle-cropped into
     * iv_{i+1}, its localized name into tv_name{i+1}, and its line_tab made visible, while unused
     * slots are hidden with GONE.
     */
    private void setTabData() {
        // A null or empty poster list leaves the shortcuts exactly as they were, including
        // visibility from an earlier response. Four or more posters are treated like three, and
        // anything past index 2 is not shown.
        if (homeBean.getPosters() != null && homeBean.getPosters().size() > 0) {
            if (homeBean.getPosters().size() >= 3) {
                GlideApp.with(getContext())
                        .load(ReleaseServer.baseUrl2 + homeBean.getPosters().get(0).getImg_url())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(iv_1);
                GlideApp.with(getContext())
                        .load(ReleaseServer.baseUrl2 + homeBean.getPosters().get(1).getImg_url())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(iv_2);
                GlideApp.with(getContext())
                        .load(ReleaseServer.baseUrl2 + homeBean.getPosters().get(2).getImg_url())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(iv_3);
                if (yuYan.equals("0")) {
                    tv_name1.setText(homeBean.getPosters().get(0).getznName());
                    tv_name2.setText(homeBean.getPosters().get(1).getznName());
                    tv_name3.setText(homeBean.getPosters().get(2).getznName());
                } else {
                    tv_name1.setText(homeBean.getPosters().get(0).getName());
                    tv_name2.setText(homeBean.getPosters().get(1).getName());
                    tv_name3.setText(homeBean.getPosters().get(2).getName());
                }

                line_tab1.setVisibility(View.VISIBLE);
                line_tab2.setVisibility(View.VISIBLE);
                line_tab3.setVisibility(View.VISIBLE);
            } else if (homeBean.getPosters().size() == 2) {
                GlideApp.with(getContext())
                        .load(ReleaseServer.baseUrl2 + homeBean.getPosters().get(0).getImg_url())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(iv_1);
                GlideApp.with(getContext())
                        .load(ReleaseServer.baseUrl2 + homeBean.getPosters().get(1).getImg_url())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(iv_2);
                if (yuYan.equals("0")) {
                    tv_name1.setText(homeBean.getPosters().get(0).getznName());
                    tv_name2.setText(homeBean.getPosters().get(1).getznName());
                } else {
                    tv_name1.setText(homeBean.getPosters().get(0).getName());
                    tv_name2.setText(homeBean.getPosters().get(1).getName());
                }
                line_tab1.setVisibility(View.VISIBLE);
                line_tab2.setVisibility(View.VISIBLE);
                line_tab3.setVisibility(View.GONE);
            } else if (homeBean.getPosters().size() == 1) {
                GlideApp.with(getContext())
                        .load(ReleaseServer.baseUrl2 + homeBean.getPosters().get(0).getImg_url())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(iv_1);
                if (yuYan.equals("0")) {
                    tv_name1.setText(homeBean.getPosters().get(0).getznName());
                } else {
                    tv_name1.setText(homeBean.getPosters().get(0).getName());
                }
                line_tab1.setVisibility(View.VISIBLE);
                line_tab2.setVisibility(View.GONE);
                line_tab3.setVisibility(View.GONE);
            }
        }
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_box:
                startActivity(SearchVideoActivity.class);
                break;
            case R.id.btn_duanshipin:
                startActivity(VideoListPlayActivity2.class);
                break;
            // The grid starts on section 0. The first tap swaps in section 1 and marks the list
            // finished; later taps do nothing until refresh or resume resets choois. This relies
            // on homeBean.getData() holding at least two sections.
            case R.id.tab_list_more:
                if (choois == 0) {
                    videoGridAdapter.setData(homeBean.getData().get(1).getList_media());
                    if (yuYan.equals("0")) {
                        tab_list_more.setText("没有更多了...");

                    } else {
                        tab_list_more.setText("تۈگىدى");

                    }
                    choois = 1;
                }

                break;
            // Poster 0's url travels as the "id" extra and its localized name as "title"; the url
            // is the same in both language branches.
            case R.id.line_tab1:
                Intent intent1 = new Intent(getContext(), VideoTabDetailActivity.class);
                if (yuYan.equals("0")) {
                    intent1.putExtra("id", homeBean.getPosters().get(0).getUrl());
                    intent1.putExtra("title", homeBean.getPosters().get(0).getznName());
                } else {
                    intent1.putExtra("id", homeBean.getPosters().get(0).getUrl());
                    intent1.putExtra("title", homeBean.getPosters().get(0).getName());
                }
                startActivity(intent1);
                break;
            case R.id.line_tab2:
                Intent intent2 = new Intent(getContext(), VideoTabDetailActivity.class);

                if (yuYan.equals("0")) {
                    intent2.putExtra("id", homeBean.getPosters().get(1).getUrl());
                    intent2.putExtra("title", homeBean.getPosters().get(1).getznName());
                } else {
                    intent2.putExtra("id", homeBean.getPosters().get(1).getUrl());
                    intent2.putExtra("title", homeBean.getPosters().get(1).getName());
                }
                startActivity(intent2);
                break;
            // Unlike the first two shortcuts, the third opens VideoTypeListActivity, passing the
            // same id and title extras taken from poster 2.
            case R.id.line_tab3:
                Intent intent3 = new Intent(getContext(), VideoTypeListActivity.class);

                if (yuYan.equals("0")) {
                    intent3.putExtra("id", homeBean.getPosters().get(2).getUrl());
                    intent3.putExtra("title", homeBean.getPosters().get(2).getznName());
                } else {
                    intent3.putExtra("id", homeBean.getPosters().get(2).getUrl());
                    intent3.putExtra("title", homeBean.getPosters().get(2).getName());
                }

                startActivity(intent3);
                break;
        }
    }

    /**
     * Reloads the language from preferences, pushes it to the grid adapter, relabels the static
     * texts and resets the grid to section 0. It then fetches again so the sections, tabs and
     * posters are relabelled too.
     */
    private void setYuYanData() {
        yuYan = SharedPreferencesUtils.getYuYan(getContext());
        videoGridAdapter.yuYan = yuYan;
        // Reset here because the fetch at the end refills the grid with section 0.
        choois=0;
        if (yuYan.equals("0")) {
            tv_sousuo.setText(getResources().getString(R.string.sousuo_han));
            tv_zuixintuijian.setText(getResources().getString(R.string.zuixintuijian_han));
            tv_tuijiandianying.setText(getResources().getString(R.string.tuijianyingshi_han));
            duanshipin.setText("短");
            duanshipin1.setText("视频");
            if (choois==0){
                tab_list_more.setText("更多...");
            }else {
                tab_list_more.setText("没有更多了...");
            }
        } else {
            tv_sousuo.setText(getResources().getString(R.string.sousuo));
            tv_zuixintuijian.setText(getResources().getString(R.string.zuixintuijian));
            tv_tuijiandianying.setText(getResources().getString(R.string.tuijianyingshi));
            duanshipin.setText("قىسقا");
            duanshipin1.setText("فىلىم");
            if (choois==0){
                tab_list_more.setText("تېخىمۇ كۆپ...");
            }else {
                tab_list_more.setText("تۈگىدى");
            }
        }
        // The fetch rebuilds the tabs and posters with the new yuYan, because their labels are set
        // only when data arrives.
        getHomeData("0");
    }

    /**
     * Runs setYuYanData on every resume, so returning from any activity reloads the language and
     * refetches the home data.
     */
    @Override
    public void onResume() {
        super.onResume();
        setYuYanData();


    }

    /**
     * 是否启用沉浸式状态栏，取基类的反值
     */
    @Override
    public boolean isStatusBarEnabled() {
        // Inverts whatever the base class reports for the immersive status bar.
        return !super.isStatusBarEnabled();
    }


    /**
     * Gives each tab i an inflated header view. The tabs must already exist, since getTabAt(i) is
     * dereferenced once for each title. TabLayout selects the first tab added to an empty bar, so
     * right after setTab adds its tabs selectedPos is normally 0.
     */
    public void setCustomViews(List<VideoListBean.DataBean> titles) {
        int selectedPos = tabs.getSelectedTabPosition();
        for (int i = 0; i < titles.size(); i++) {
            tabs.getTabAt(i).setCustomView(getTabView(titles, i, selectedPos));
        }
    }

    /**
     * Inflates item_tablayout_header with no parent and fills tv_name with the localized section
     * name. It marks the text selected only when pos equals selectedPos, so the selected-state
     * styling shows on one tab.
     */
    private View getTabView(List<VideoListBean.DataBean> titles, int pos, int selectedPos) {
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.item_tablayout_header, null);
        TextView txt_title = v.findViewById(R.id.tv_name);
        if (yuYan.equals("0")){
            txt_title.setText(titles.get(pos).getznName());
        }else {
            txt_title.setText(titles.get(pos).getName());
        }

        txt_title.setSelected(pos == selectedPos);
        // setTextSize without a unit uses sp, so 13 sp scales with the user's font setting.
        txt_title.setTextSize(13);
        return v;
    }

    /**
     * Rebuilds the tab bar and pager from a copy of the sections, so tabs and pages share one
     * index after the reversal. With sections [A, B, C], tabs 0 to 2 read C, B and A, and page 2
     * holds A. The pager and the last tab are then moved there, so the first delivered section is
     * shown.
     */
    private void setTab(List<VideoListBean.DataBean> data) {
        tabs.removeAllTabs();
        // Reverses the given copy in place, so index 0 is the section that was last; the fragments
        // built below share this list.
        Collections.reverse(data);
        for (int i = data.size(); i < data.size(); i--) {
            data.add(data.get(i));
        }
        // One tab per section, titled with getznName when yuYan is "0" and getName otherwise; the
        // custom header views set below replace these plain titles.
        for (int i = 0; i < data.size(); i++) {
            if (yuYan.equals("0")){
                tabs.addTab(tabs.newTab().setText(data.get(i).getznName()));
            }else {
                tabs.addTab(tabs.newTab().setText(data.get(i).getName()));
            }

        }

        // Runs only after every tab has been added, because setCustomViews fetches each tab by
        // index.
        setCustomViews(data);

        tabs.clearOnTabSelectedListeners(); // a refresh replaces the listener set before
        // Tab taps drive the pager, and the page callback below drives tab selection. Since both
        // point at the same index, one round settles the pair.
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
            // getAdapter() is null only before the first setAdapter further down, so this branch
            // runs on the first call alone.
            tab_pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    tabs.getTabAt(position).select();
                }
            });
        }
        //ViewPager2设置适配器方式基于RecyclerView的Adapater
        tab_pager.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public int getItemCount() {
                // The page count equals the tab count because both come from the same reversed
                // list.
                return data.size();
            }

            @Override
            public Fragment createFragment(int position) {
                // FragmentStateAdapter(this) hosts the pages as child fragments of this one, and
                // each page gets the list_media of the section at the same index as its tab.
                return VideoGridFragment.newInstance(data.get(position).getList_media());
            }
        });
        // Targets the last tab, which after the reversal holds the first section delivered; with 3
        // sections this is index 2.
        tab_pager.setCurrentItem(tabs.getTabCount() - 1);
        // After 100 ms the last tab is selected through a runnable posted on the tab bar.
        // Selecting it fires onTabSelected, which moves the pager to the same page.
        tabs.postDelayed(new Runnable() {
            @Override
            public void run() {
                tabs.getTabAt(tabs.getTabCount() - 1).select();
            }
        }, 100);
    }
}
