/*
 * Shows two tabbed pages, XiaoXiFragment and TongZhiFragment, in a ViewPager joined to a
 * TabLayout. The tab titles are chosen by the language flag read from shared preferences. initView
 * runs init, which reads the flag, fills the adapter and connects the pager to the tabs. The back
 * view finishes the activity.
 */
package com.example.yanasar_androidx.ui.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.example.yanasar_androidx.R;
import com.example.yanasar_androidx.aop.SingleClick;
import com.example.yanasar_androidx.common.MyActivity;
import com.example.yanasar_androidx.common.MyFragment;
import com.example.yanasar_androidx.helper.SharedPreferencesUtils;
import com.example.yanasar_androidx.ui.fragment.TongZhiFragment;
import com.example.yanasar_androidx.ui.fragment.XiaoXiFragment;
import com.google.android.material.tabs.TabLayout;
import com.hjq.base.BaseFragmentAdapter;

public class MassegeActivity extends MyActivity {
    private ViewPager mViewPager;

    private TabLayout mTabLayout;
    private BaseFragmentAdapter<MyFragment> mPagerAdapter;
    private String yuYan;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_massege;
    }

    @Override
    protected void initView() {
        init();
    }

    @Override
    protected void initData() {

    }
    /**
     * The adapter is filled before setAdapter, and setupWithViewPager builds its tabs from the
     * adapter already on the pager, so it has to run after setAdapter. Both branches add the two
     * fragments in the same order, so only the titles depend on the language.
     */
    private void init(){
        yuYan = SharedPreferencesUtils.getYuYan(getContext());
        mTabLayout = findViewById(R.id.tabs);
        mViewPager = findViewById(R.id.tab_pager);
        setOnClickListener(R.id.back);
        mPagerAdapter = new BaseFragmentAdapter<>(this);
        // Only "0" picks the _han strings; any other stored value uses the plain string resources.
        if (yuYan.equals("0")) {
            mPagerAdapter.addFragment(new XiaoXiFragment(),getResources().getString(R.string.xiaoxi_han));
            mPagerAdapter.addFragment(new TongZhiFragment(), getResources().getString(R.string.tongzhi_han));
        }else{
            mPagerAdapter.addFragment(new XiaoXiFragment(), getResources().getString(R.string.xiaoxi));
            mPagerAdapter.addFragment(new TongZhiFragment(), getResources().getString(R.string.tongzhi));
        }
        mViewPager.setAdapter(mPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }
    @SingleClick
    @Override
    public void onClick(View view) {
        // Back is the only view registered in init, so any other id falls through the switch and
        // does nothing.
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
        }
    }
}
