// Stand-in for the unserved com.hjq.base library's BaseFragmentAdapter: the pages of an androidx
// ViewPager, one fragment each, in the order they were added. Only the shown page is resumed.
// Lazy mode keeps every page alive once created (no page's view is torn down while swiping), so
// each page's init runs once, before it is first resumed.
package com.hjq.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class BaseFragmentAdapter<F extends Fragment> extends FragmentPagerAdapter {

    private final List<F> mFragments = new ArrayList<>();
    private final List<CharSequence> mTitles = new ArrayList<>();
    private F mShowFragment;
    private boolean mLazyMode;

    public BaseFragmentAdapter(FragmentActivity activity) {
        super(activity.getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addFragment(F fragment) {
        addFragment(fragment, null);
    }

    /** The title is what getPageTitle returns, e.g. for TabLayout.setupWithViewPager. */
    public void addFragment(F fragment, CharSequence title) {
        mFragments.add(fragment);
        mTitles.add(title);
    }

    public void setLazyMode(boolean lazy) {
        mLazyMode = lazy;
    }

    /** The current page, known once the ViewPager has laid out its pages. */
    public F getShowFragment() {
        return mShowFragment;
    }

    @NonNull
    @Override
    public F getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        super.startUpdate(container);
        if (mLazyMode && container instanceof ViewPager
                && ((ViewPager) container).getOffscreenPageLimit() < getCount()) {
            ((ViewPager) container).setOffscreenPageLimit(getCount());
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        mShowFragment = (F) object;
        super.setPrimaryItem(container, position, object);
    }
}
