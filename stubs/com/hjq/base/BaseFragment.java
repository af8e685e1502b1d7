// Stand-in for the unserved com.hjq.base library's BaseFragment: an androidx Fragment that inflates
// getLayoutId() once and runs initView then initData once per instance, when its view is first
// created (so before the first onResume). The root view is kept, so a ViewPager that destroys and
// recreates the page's view gets the same view back and init does not run again.
package com.hjq.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    private View mRootView;
    private boolean mInitialized;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null && getLayoutId() > 0) {
            mRootView = inflater.inflate(getLayoutId(), container, false);
        } else if (mRootView != null && mRootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!mInitialized) {
            mInitialized = true;
            initView();
            initData();
        }
    }

    /** Looks the id up in this fragment's root view; null before the view exists. */
    public <V extends View> V findViewById(int id) {
        return mRootView == null ? null : mRootView.findViewById(id);
    }
}
