/*
 * Shows three coupon lists in a pager under a text-only tab bar, and lets the user add a coupon
 * through a code dialog. A successful add closes the dialog, shows a toast and posts ADD_COUPON on
 * the bus for other screens to react to. A failed add leaves the dialog open for another try.
 */
package com.mivobex.fitcess.module.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.mivobex.api.FitcessServer;
import com.mivobex.api.ResultEntity;
import com.mivobex.api.callback.CustomCallback;
import com.mivobex.bean.other.Event;
import com.mivobex.bean.other.TabEntity;
import com.mivobex.fitcess.BaseActivity;
import com.mivobex.fitcess.R;
import com.mivobex.fitcess.module.user.fragment.MyCouponFragment;
import com.mivobex.utils.ToastUtils;
import com.mivobex.utils.Utils;
import com.mivobex.widget.MViewPaper;
import com.mivobex.widget.dialog.AddCouponDialog;

import java.util.ArrayList;

/**
 * The user's coupons in three tabs (unused, used, expired); the title bar's right text adds a
 * coupon by its code.
 */
public class MyCouponActivity extends BaseActivity implements OnTabSelectListener {

    /** Tab i shows MyCouponFragment with COUPON_TYPE i. */
    private String[] mTitles = {"未使用", "已使用", "已过期"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Bound in initView; null before that runs.
     */
    CommonTabLayout tablayoutCoupon;
    MViewPaper mViewPaper;

    @Override
    public void setContentView() {
        super.setContentView();
        setContentView(R.layout.activity_my_coupon);
    }

    @Override
    public void initView() {
        super.initView();
        setActionBarStyleTwo("我的优惠券", "添加");
        tablayoutCoupon = (CommonTabLayout) findViewById(R.id.tablayout_coupon);
        mViewPaper = (MViewPaper) findViewById(R.id.mviewpager_coupon);
        for (int i = 0; i < mTitles.length; i++) {
            // Icon ids of 0 make the tabs text-only.
            mTabEntities.add(new TabEntity(mTitles[i], 0, 0));
        }
        tablayoutCoupon.setTabData(mTabEntities);
        // With three pages, a limit of 3 keeps them all alive, so switching tabs never rebuilds
        // one.
        mViewPaper.setOffscreenPageLimit(3);
        mViewPaper.setAdapter(new CouponPagerAdapter(getSupportFragmentManager()));
        tablayoutCoupon.setOnTabSelectListener(this);
        // The tab bar and the pager are set separately. Tab clicks drive the pager through
        // onTabSelect, and nothing here syncs the tab bar back from the pager.
        tablayoutCoupon.setCurrentTab(0);
        mViewPaper.setCurrentItem(0);
    }

    @Override
    public void setListener() {
        super.setListener();
        // Each tap builds and shows a new dialog.
        rlRightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddCouponDialog();
            }
        });
    }

    private void showAddCouponDialog() {
        final AddCouponDialog dialog = new AddCouponDialog(this).builder();
        // The dialog always starts with an empty code field.
        dialog.setEditText("");
        dialog.setCouponBtn("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Surrounding spaces are trimmed before sending, and an empty code is still sent
                // to the server.
                addCoupon(dialog.getText().trim(), dialog);
            }
        });
        dialog.show();
    }

    private void addCoupon(String code, final AddCouponDialog dialog) {
        // Uses the token service, because the coupon is added to the logged-in account.
        FitcessServer.getTokenApi().addCoupon(code).enqueue(new CustomCallback<ResultEntity<Void, Void>>(this) {
            @Override
            public void onSuccess(ResultEntity<Void, Void> data) {
                // The dialog closes only on success, so a rejected code can be corrected and sent
                // again.
                dialog.dissmiss();
                ToastUtils.showMessage("添加成功");
                // Posted after the toast, for any subscriber that shows coupon lists.
                Utils.postEvent(Event.ADD_COUPON);
            }

            @Override
            public void onError(ResultEntity<Void, Void> error) {
            }
        });
    }

    @Override
    public void onTabSelect(int position) {
        mViewPaper.setCurrentItem(position);
    }

    @Override
    public void onTabReselect(int position) {
    }

    /**
     * getItem builds a new MyCouponFragment for each position, with COUPON_TYPE equal to the
     * position: 0 for 未使用, 1 for 已使用, 2 for 已过期.
     */
    static class CouponPagerAdapter extends FragmentPagerAdapter {

        CouponPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Runs only when the FragmentManager holds no fragment for this position yet.
         */
        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            bundle.putInt(MyCouponFragment.COUPON_TYPE, position);
            return MyCouponFragment.getInstance(bundle);
        }

        @Override
        public int getCount() {
            // Must stay equal to mTitles.length.
            return 3;
        }
    }
}
