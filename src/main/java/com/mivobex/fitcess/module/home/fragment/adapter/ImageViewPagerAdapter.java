/*
 * Pages a list of image URLs in a ViewPager as zoomable GestureImageViews, configured for up to
 * double zoom, panning, double tap and restricted rotation. The pager given to the constructor is
 * linked to each image's gesture controller so swipes and image gestures work together.
 */
package com.mivobex.fitcess.module.home.fragment.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.alexvasilkov.gestures.Settings;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.bumptech.glide.Glide;
import com.mivobex.fitcess.R;

import java.util.ArrayList;
import java.util.List;

public class ImageViewPagerAdapter extends PagerAdapter {

    /**
     * Replaced by the list given to the constructor, which the adapter uses directly; count and
     * pages follow that list.
     */
    private List<String> list = new ArrayList<>();
    private Context context;
    /**
     * Needed only so each page's gesture controller can cooperate with this pager's scrolling.
     */
    ViewPager viewPager;

    public ImageViewPagerAdapter(Context context, List<String> list, ViewPager viewPager) {
        this.context = context;
        this.list = list;
        this.viewPager = viewPager;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final GestureImageView imageView = new GestureImageView(context);
        // Images fit inside the page, centred, with no overscroll; zoom is capped at 2x plus an
        // overzoom factor of 2.
        imageView.getController().getSettings()
                .setMaxZoom(2f)
                .setPanEnabled(true)
                .setZoomEnabled(true)
                .setDoubleTapEnabled(true)
                .setRotationEnabled(true)
                .setRestrictRotation(true)
                .setOverscrollDistance(0f, 0f)
                .setOverzoomFactor(2f)
                .setFillViewport(false)
                .setFitMethod(Settings.Fit.INSIDE)
                .setGravity(Gravity.CENTER);
        // Without this link the image's own gestures and the pager's page swipes would compete for
        // the same touch.
        imageView.getController().enableScrollInViewPager(viewPager);


        // A failed load shows the launcher icon in place of the image.
        Glide.with(context)
                .load(list.get(position))
                .error(R.mipmap.ic_launcher)
                .into(imageView);

        container.addView(imageView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return imageView;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ViewPager pager = (ViewPager) container;
        // object is the view returned by instantiateItem, so removing it frees that page.
        View view = (View) object;
        pager.removeView(view);
    }

    //避免页面刷新图片不更新
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }
}
