/*
 * Shows one coupon as a card and turns its button into a way to buy with that coupon. The
 * constructor inflates the layout and caches the child views. initData then fills them from a
 * Coupon and picks the button label, the date colour and the left background from the coupon's
 * state and expiry. Tapping an enabled button fetches the goods list and, on success, opens the
 * renewal screen with both the coupon and that list.
 */
package com.mivobex.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fitcess.gymapp.R;
import com.mivobex.api.FitcessServer;
import com.mivobex.api.ResultEntity;
import com.mivobex.api.callback.CustomCallback;
import com.mivobex.bean.active.Coupon;
import com.mivobex.bean.goods.Goods;
import com.mivobex.bean.goods.GoodsList;
import com.mivobex.fitcess.MyApp;
import com.mivobex.fitcess.module.renew.FitCardRenewActivity;
import com.mivobex.utils.NumberUtil;
import com.mivobex.utils.UiUtil;
import com.mivobex.utils.Utils;

import java.util.ArrayList;

public class CouponView extends LinearLayout {

    /**
     * Left part of the card; its background switches between a grey image and a coloured one to
     * mark whether the coupon can still be used.
     */
    LinearLayout leftContent;

    TextView tvTitle;
    TextView tvDetail;
    TextView tvMoney;

    TextView tvStartTime;
    TextView tvEndTime;

    TextView tvUse;

    public CouponView(Context context) {
        this(context, null);
    }

    public CouponView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CouponView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_couponview, this);
        initView();
    }

    private void initView() {
        leftContent = findViewById(R.id.ll_coupon_left);
        tvTitle = findViewById(R.id.tv_coupon_title);
        tvDetail = findViewById(R.id.tv_coupon_detail);
        tvMoney = findViewById(R.id.tv_coupon_money);
        tvStartTime = findViewById(R.id.tv_coupon_starttime);
        tvEndTime = findViewById(R.id.tv_coupon_endtime);
        tvUse = findViewById(R.id.btn_usercoupon);
    }

    /**
     * State 1 means used. State 0 is split by comparing the current time, shifted by
     * MyApp.diff_time, with expireDate, so a coupon expiring at 1000 shows as expired once the
     * shifted time reaches 1001. Any other state leaves the button, colours and background as they
     * were set before, which matters when one view is filled more than once.
     */
    public void initData(final Coupon coupon) {
        long currTime = System.currentTimeMillis() + MyApp.diff_time;
        if(coupon.state==1) {
            tvUse.setEnabled(false);
            tvUse.setText("已使用");
            setTimeColor(Color.parseColor("#DEDFE0"));
            leftContent.setBackgroundResource(R.mipmap.bg_coupon_leftgray);
        }else if(coupon.state==0) {
            if(currTime > coupon.expireDate) {
                tvUse.setEnabled(false);
                tvUse.setText("已过期");
                setTimeColor(Color.parseColor("#DEDFE0"));
                leftContent.setBackgroundResource(R.mipmap.bg_coupon_leftgray);
            }else {
                tvUse.setEnabled(true);
                tvUse.setText("立即使用");
                setTimeColor(Color.parseColor("#F5BF30"));
                leftContent.setBackgroundResource(R.mipmap.bg_coupon_left);
            }
        }
        tvTitle.setText(coupon.title);
        tvDetail.setText(coupon.detail);
        // Both dates use a day-only pattern, so the hour of expiry is not shown even though expiry
        // is checked to the millisecond.
        tvStartTime.setText(Utils.convertDateToString(coupon.effectDate,"yyyy-MM-dd"));
        tvEndTime.setText(Utils.convertDateToString(coupon.expireDate,"yyyy-MM-dd"));

        tvMoney.setText(UiUtil.getStyleMoney(getContext(),NumberUtil.formatFloat(coupon.money,2),"¥"));

        // "立即使用" opens card purchase with this coupon on the goods.
        tvUse.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is attached in every state, but it fires only while tvUse is
                // enabled, and this method enables it only for an unused, unexpired coupon.
                FitcessServer.getApi().getGoodsList("").enqueue(new CustomCallback<ResultEntity<Void, GoodsList>>(getContext()) {
                    @Override
                    public void onSuccess(ResultEntity<Void, GoodsList> data) {
                        Intent intent = new Intent(getContext(), FitCardRenewActivity.class);
                        intent.putExtra("coupon", coupon);
                        // The cast needs the response list to be an ArrayList so it can be put
                        // into the intent as a serializable extra; any other List type fails here
                        // with a ClassCastException.
                        intent.putExtra("goodsList", (ArrayList<Goods>) data.result.list);
                        getContext().startActivity(intent);
                    }

                    @Override
                    public void onError(ResultEntity<Void, GoodsList> error) {
                    }
                });
            }
        });
    }

    /**
     * Start and end dates always share one colour: grey for used or expired coupons, yellow for
     * usable ones.
     */
    private void setTimeColor(int color) {
        tvStartTime.setTextColor(color);
        tvEndTime.setTextColor(color);
    }
}
