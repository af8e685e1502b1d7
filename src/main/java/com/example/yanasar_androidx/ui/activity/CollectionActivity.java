/*
 * Sets up a two-tab pager of saved items, with a grid of saved videos first and saved reading
 * material second. Tab and screen titles come from the string resources chosen by the stored
 * language value. All setup happens in initView through init, and initData does nothing.
 */
package com.example.yanasar_androidx.ui.activity;

import androidx.viewpager.widget.ViewPager;

import com.example.yanasar_androidx.R;
import com.example.yanasar_androidx.common.MyActivity;
import com.example.yanasar_androidx.common.MyFragment;
import com.example.yanasar_androidx.helper.SharedPreferencesUtils;
import com.example.yanasar_androidx.ui.fragment.CollectionBookFragment;
import com.example.yanasar_androidx.ui.fragment.CollectionVideoGridFragment;
import com.google.android.material.tabs.TabLayout;
import com.hjq.base.BaseFragmentAdapter;

public class CollectionActivity extends MyActivity {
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
        // A language value of "0" picks the _han strings. Any other value, including an unexpected
        // one, picks the plain ones.
        yuYan=SharedPreferencesUtils.getYuYan(getContext());
        mTabLayout = findViewById(R.id.tabs);
        mViewPager = findViewById(R.id.tab_pager);
        // Fragments are added in order, so position 0 is the video grid and position 1 is the book
        // list, in both languages.
        mPagerAdapter = new BaseFragmentAdapter<>(this);
        if(yuYan.equals("0")){
            getTitleBar().setTitle(getResources().getString(R.string.shoucang_han));
            mPagerAdapter.addFragment(new CollectionVideoGridFragment(), getResources().getString(R.string.shoucangshipin_han));
            mPagerAdapter.addFragment(new CollectionBookFragment(), getResources().getString(R.string.shoucangduwu_han));
        }else{
            getTitleBar().setTitle(getResources().getString(R.string.shoucang));
            mPagerAdapter.addFragment(new CollectionVideoGridFragment(), getResources().getString(R.string.shoucangshipin));
            mPagerAdapter.addFragment(new CollectionBookFragment(), getResources().getString(R.string.shoucangduwu));
        }
        mViewPager.setAdapter(mPagerAdapter);
        // Runs after setAdapter so the tabs are built from the adapter's page titles.
        mTabLayout.setupWithViewPager(mViewPager);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_collection;
    }
}
