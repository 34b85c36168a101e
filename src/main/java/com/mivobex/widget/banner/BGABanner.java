/*
 * Pager that shows one page per model and advances itself every three seconds while attached.
 * setData swaps the model list and rebuilds the pages. The inner PagerAdapter reads mModels
 * directly and hands each new ImageView to the Adapter to fill. A single Runnable, posted on this
 * view, advances the page and reposts itself, and startAutoPlay and onDetachedFromWindow keep at
 * most one copy of it queued.
 */
package com.mivobex.widget.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Auto-scrolling pager with one ImageView per model; the Adapter fills each page.
 */
public class BGABanner extends FrameLayout {
    /**
     * In milliseconds; used both for the first post and for each repost.
     */
    private static final long AUTO_PLAY_INTERVAL = 3000;

    private ViewPager mViewPager;
    private Adapter mAdapter;
    /**
     * Replaced rather than cleared on setData; the pager adapter reads it on every call.
     */
    private List<Object> mModels = new ArrayList<>();

    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            // Wraps to the first page after the last: with 3 models, page 2 goes to page 0.
            mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % mModels.size());
            // Reposting here keeps auto-play going until removeCallbacks stops it.
            postDelayed(this, AUTO_PLAY_INTERVAL);
        }
    };

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mModels.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page gets a fresh ImageView that is never reused; with no Adapter set, the
                // page stays blank.
                ImageView itemView = new ImageView(getContext());
                itemView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                container.addView(itemView);
                if (mAdapter != null) {
                    mAdapter.fillBannerItem(BGABanner.this, itemView, mModels.get(position), position);
                }
                return itemView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes notifyDataSetChanged drop and rebuild every page, which is
                // needed because the pages depend on mModels.
                return POSITION_NONE;
            }
        });
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
    }

    /**
     * @param tips page captions; no caller passes any, so none are shown
     */
    public void setData(List<?> models, List<String> tips) {
        // A new list, so the caller's list is not kept, and a null models argument shows no pages.
        mModels = new ArrayList<>();
        if (models != null) {
            mModels.addAll(models);
        }
        // The pager learns the new count before it is sent back to the first page without
        // animation.
        mViewPager.getAdapter().notifyDataSetChanged();
        mViewPager.setCurrentItem(0, false);
        startAutoPlay();
    }

    private void startAutoPlay() {
        // Removing first means that repeated setData or attach calls never queue a second task.
        removeCallbacks(mAutoPlayTask);
        // One page or none needs no auto-play; this guard also keeps the modulo in the task away
        // from zero.
        if (mModels.size() > 1) {
            postDelayed(mAutoPlayTask, AUTO_PLAY_INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping before detach keeps the task from running while the view is off screen.
        removeCallbacks(mAutoPlayTask);
        super.onDetachedFromWindow();
    }

    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }
}
