/*
 * Sets up a two-tab pager of viewing history, with a video history page first and a book history
 * page second. The stored language value picks the title resource and the hard-coded tab labels.
 */
package com.example.yanasar_androidx.ui.activity;

import androidx.viewpager.widget.ViewPager;

import com.example.yanasar_androidx.R;
import com.example.yanasar_androidx.common.MyActivity;
import com.example.yanasar_androidx.common.MyFragment;
import com.example.yanasar_androidx.helper.SharedPreferencesUtils;
import com.example.yanasar_androidx.ui.fragment.LiShiBookFragment;
import com.example.yanasar_androidx.ui.fragment.LiShiVideoFragment;
import com.google.android.material.tabs.TabLayout;
import com.hjq.base.BaseFragmentAdapter;

public class GuanKanJiLuActivity extends MyActivity {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private BaseFragmentAdapter<MyFragment> mPagerAdapter;
    private String yuYan;//语言
    protected void initView() {
        init();
    }
    protected void initData() {
    }
    private void init(){
        yuYan=SharedPreferencesUtils.getYuYan(getContext());
        mTabLayout = findViewById(R.id.tabs);
        mViewPager = findViewById(R.id.tab_pager);
        mPagerAdapter = new BaseFragmentAdapter<>(this);
        // For "0" the tab labels are literal strings rather than resources, and the same is true
        // in the else branch.
        if(yuYan.equals("0")){
            getTitleBar().setTitle(getResources().getString(R.string.lishi_han));
            mPagerAdapter.addFragment(new LiShiVideoFragment(), "影视");
            mPagerAdapter.addFragment(new LiShiBookFragment(), "读物");
        }else{
            getTitleBar().setTitle(getResources().getString(R.string.lishi));
            mPagerAdapter.addFragment(new LiShiVideoFragment(), "كىنو");
            mPagerAdapter.addFragment(new LiShiBookFragment(), "ئەسەر");
        }
        mViewPager.setAdapter(mPagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }
    @Override
    protected int getLayoutId() {
        // Reuses the activity_gou_mai layout, so that layout must contain views with the ids tabs
        // and tab_pager.
        return R.layout.activity_gou_mai;
    }
}
