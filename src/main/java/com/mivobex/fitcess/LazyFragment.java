/*
 * Base class for tab pages. Subclasses build their view in initViews and load data in initData.
 * Two flags let initData fire only at the first moment the view exists and the visibility hint is
 * true, and they are reset when the view is destroyed.
 */
package com.mivobex.fitcess;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Support Fragment whose initData runs once per created view, when that view exists and the page is
 * shown. A ViewPager may call setUserVisibleHint before or after onCreateView, so both paths check.
 */
public abstract class LazyFragment extends Fragment {
    private boolean mViewCreated;
    private boolean mLoaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initViews(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewCreated = true;
        // Covers a page that was already marked visible before its view existed.
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Covers a view that exists before its page becomes visible. When the page is hidden,
        // lazyLoad does nothing.
        lazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A later view is a new one and needs its data again.
        mViewCreated = false;
        mLoaded = false;
    }

    private void lazyLoad() {
        // Example: the hint turns true before the view exists, so this call fails on mViewCreated.
        // onViewCreated then loads once, and a later hide and show does not load again because
        // mLoaded stays true.
        if (mViewCreated && !mLoaded && getUserVisibleHint()) {
            // mLoaded is set before initData, so a visibility change during loading cannot start a
            // second load.
            mLoaded = true;
            initData();
        }
    }

    protected abstract View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initData();

    protected abstract void setDefaultFragmentTitle(String title);
}
