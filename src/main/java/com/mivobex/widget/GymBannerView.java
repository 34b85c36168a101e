/*
 * Shows a gym's photos in a banner with two action icons on top. The constructor inflates the
 * layout, finds the views and wires up the icons. setDatas then binds the gym: it gives the banner
 * a new adapter that loads each photo URL with Glide, passes in the photo list and sets the count
 * badge from score_num. The phone icon opens a dialog whose button starts the dialer, and the
 * other icon opens the comment screen for the bound gym.
 */
package com.mivobex.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.bumptech.glide.Glide;
import com.fitcess.gymapp.R;
import com.mivobex.bean.gym.Gym;
import com.mivobex.fitcess.module.home.fragment.CommentActivity;
import com.mivobex.widget.banner.BGABanner;
import com.mivobex.widget.dialog.CustomerAlertDialog;

import java.util.List;

public class GymBannerView extends RelativeLayout {
    BGABanner bgaBanner;
    BGABanner.Adapter bgaAdapter;
    BGABadgeImageView newsImage;
    ImageView telImage;
    /**
     * Gym from the last setDatas call; it is null until then, and while it is null the comment
     * icon does nothing.
     */
    Gym mGym;

    public GymBannerView(Context context) {
        this(context, null);
    }

    public GymBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GymBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_gym_banner, this);
        findViews();
        setListener();
    }

    private void setListener() {
        telImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new CustomerAlertDialog(getContext()).builder()
                        .setContent(R.string.customer_content, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        })
                        .setCustomerBtn("联系客服", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // ACTION_DIAL opens the dialer with the number and needs no
                                // permission at run time.
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                Uri data = Uri.parse("tel:4000000000");
                                intent.setData(data);
                                getContext().startActivity(intent);
                            }
                        })
                        .show();
            }
        });

        newsImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mGym!=null) {
                    Intent intent = new Intent(getContext(), CommentActivity.class);
                    // Only the gym id is passed to the comment screen, so that screen has to load
                    // everything else itself.
                    intent.putExtra("gymId",mGym.id);
                    getContext().startActivity(intent);
                }
            }
        });
    }

    //初始化控件
    private void findViews() {
        bgaBanner = (BGABanner)findViewById(R.id.vp_autoscroll);
        newsImage = (BGABadgeImageView)findViewById(R.id.iv_gymnews);
        telImage = (ImageView)findViewById(R.id.iv_gymtel);
    }


    public void setDatas(Gym gym) {
        mGym = gym;
        // A new adapter is built and set on every call, replacing the one from any earlier call.
        bgaAdapter = new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                Glide.with(banner.getContext())
                        .load(model)
                        .centerCrop().into(itemView);
            }
        };
        bgaBanner.setAdapter(bgaAdapter);
        List<String> photoImgs = gym.photoImg;
        // Photos are passed only when the list is non-empty; a null or empty list leaves the
        // banner with whatever data it had before.
        if (photoImgs != null && photoImgs.size() > 0) {
            bgaBanner.setData(gym.photoImg,null);
        }

        //　评论数量角标
        int number = gym.score_num;
        // The badge shows the count as text, so 12 shows "12"; zero or a negative number hides it.
        if(number>0) {
            newsImage.showTextBadge(String.valueOf(number));
        }else {
            newsImage.hiddenBadge();
        }
    }
}
