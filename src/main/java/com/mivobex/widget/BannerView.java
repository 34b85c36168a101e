package com.mivobex.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mivobex.bean.active.Banner;
import com.mivobex.fitcess.module.home.WebActivity;
import com.mivobex.widget.banner.BGABanner;

import java.util.List;

/**
 * Home list header: pages of banner images. A banner with a url opens it in WebActivity, as the
 * banners of HomeNewFragment do.
 */
public class BannerView extends BGABanner {

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new Adapter<ImageView, Banner>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, final Banner model, int position) {
                Glide.with(getContext()).load(model.img).centerCrop().into(itemView);
                itemView.setOnClickListener(TextUtils.isEmpty(model.url) ? null : new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), WebActivity.class);
                        intent.putExtra("url", model.url);
                        intent.putExtra("title", model.name);
                        intent.putExtra("id", model.id);
                        getContext().startActivity(intent);
                    }
                });
            }
        });
    }

    public void setList(List<Banner> list) {
        setData(list, null);
    }
}
