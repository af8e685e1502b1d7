/*
 * Shows a title and two swipeable tabs holding an XiaZaiVideoGridFragment and an
 * XiaZaiMusicBookFragment. The title and tab labels come from either the _han or the unsuffixed
 * string resources, depending on the saved language flag.
 */
package com.example.yanasar_androidx.ui.activity;

import androidx.viewpager.widget.ViewPager;

import com.example.yanasar_androidx.R;
import com.example.yanasar_androidx.common.MyActivity;
import com.example.yanasar_androidx.common.MyFragment;
import com.example.yanasar_androidx.helper.SharedPreferencesUtils;
import com.example.yanasar_androidx.ui.fragment.XiaZaiMusicBookFragment;
import com.example.yanasar_androidx.ui.fragment.XiaZaiVideoGridFragment;
import com.google.android.material.tabs.TabLayout;
import com.hjq.base.BaseFragmentAdapter;

public class XiaZaiActivity extends MyActivity {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private BaseFragmentAdapter<MyFragment> mPagerAdapter;
    private String yuYan;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_xia_zai;
    }

    @Override
    protected void initView() {
        init();
    }

    @Override
    protected void initData() {

    }

    private void init(){
        // "0" selects the _han strings for the title and tab labels; any other value selects the
        // unsuffixed ones.
        yuYan = SharedPreferencesUtils.getYuYan(getContext());
        mTabLayout = findViewById(R.id.tabs);
        mViewPager = findViewById(R.id.tab_pager);
        // Pages are added before setAdapter, in a fixed order: the video grid first, then
        // XiaZaiMusicBookFragment.
        mPagerAdapter = new BaseFragmentAdapter<>(this);

        if(yuYan.equals("0")){
            getTitleBar().setTitle(getResources().getString(R.string.xiazai_han));
            mPagerAdapter.addFragment(new XiaZaiVideoGridFragment(), getResources().getString(R.string.xiazaishipin_han));
            mPagerAdapter.addFragment(new XiaZaiMusicBookFragment(), getResources().getString(R.string.xiazaiduwu_han));
        }else{
            getTitleBar().setTitle(getResources().getString(R.string.xiazai));
            mPagerAdapter.addFragment(new XiaZaiVideoGridFragment(), getResources().getString(R.string.xiazaishipin));
            mPagerAdapter.addFragment(new XiaZaiMusicBookFragment(), getResources().getString(R.string.xiazaiduwu));
        }
        mViewPager.setAdapter(mPagerAdapter);
        // Called after setAdapter so the tabs are built from the adapter's pages and titles.
        mTabLayout.setupWithViewPager(mViewPager);
    }
}
