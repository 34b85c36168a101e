/*
 * Supplies the header image carousel of a ViewPager from a list of URLs, creating one
 * centre-cropped ImageView per page and removing it when the pager drops the page. A huge page
 * count plus modulo indexing lets the pages repeat without end.
 */
package com.mivobex.fitcess.module.home.fragment.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mivobex.fitcess.R;

import java.util.List;

/**
 * 描述：健身房详情头图片轮播
 */

public class GymDetailLogoPagerAdapter extends PagerAdapter {

    private List<String> list;
    private Context context;

    public GymDetailLogoPagerAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // Makes the pager think there are endless pages; instantiateItem maps each position back
        // into the list.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // With 3 URLs, position 7 shows URL index 1; an empty list makes the modulo divide by zero
        // and throw ArithmeticException.
        String url = list.get(position % list.size());

        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context)
                .load(url)
                .error(R.mipmap.default_image)
                .centerCrop()
                .into(image);

        container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast holds only while this adapter is used by a ViewPager.
        ViewPager view = (ViewPager) container;
        view.removeView((View) object);
    }
}
