/*
 * Banner header that plugs a Glide image loader into BGABanner and feeds it Banner models.
 */
package com.mivobex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mivobex.bean.active.Banner;
import com.mivobex.widget.banner.BGABanner;

import java.util.List;

/**
 * Home list header: pages of banner images.
 */
public class BannerView extends BGABanner {

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new Adapter<ImageView, Banner>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, Banner model, int position) {
                // The banner has already set the ImageView to center-crop; Glide's centerCrop also
                // crops the loaded image to fill the view.
                Glide.with(getContext()).load(model.img).centerCrop().into(itemView);
            }
        });
    }

    public void setList(List<Banner> list) {
        // No captions are passed.
        setData(list, null);
    }
}
