/*
 * Lists coupons the user can choose from in an AdapterView, showing for each one a selection mark,
 * title, detail, validity dates and amount. The selection lives in each Coupon's selected flag.
 * Because getCoupons hands out the adapter's own list, a caller can change those flags, and
 * getSelectedCoupons and the next getView then read the same objects. After such a change the
 * caller has to notify the adapter for the marks to redraw.
 */
package com.mivobex.fitcess.module.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivobex.bean.active.Coupon;
import com.mivobex.fitcess.R;
import com.mivobex.utils.NumberUtil;
import com.mivobex.utils.UiUtil;
import com.mivobex.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CouponSelectAdapter extends BaseAdapter {
    private List<Coupon> mCoupons;
    private Context context;

    public CouponSelectAdapter(Context context) {
        this.context = context;
        mCoupons = new ArrayList<>();
    }

    /**
     * Copies the given coupons into the adapter's own list, so later changes to the caller's list
     * object do not affect the rows.
     */
    public void setCoupons(List<Coupon> coupons) {
        mCoupons.clear();
        mCoupons.addAll(coupons);
        notifyDataSetChanged();
    }

    /**
     * Collects, in list order, the coupons whose selected flag is set. The result is a new list
     * each time, and it is empty when nothing is selected.
     */
    public List<Coupon> getSelectedCoupons() {
        List<Coupon> selectedCoupons = new ArrayList<>();
        for (Coupon c : mCoupons) {
            if (c.selected) {
                selectedCoupons.add(c);
            }
        }
        return selectedCoupons;
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public List<Coupon> getCoupons() {
        return mCoupons;
    }

    @Override
    public int getCount() {
        return mCoupons.size();
    }

    @Override
    public Object getItem(int i) {
        return mCoupons.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Creates the row and its holder only when there is no view to recycle. A recycled view
        // already carries its holder as the tag.
        if (view == null) {
            ViewHolder viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.layout_couponview_select, null);
            viewHolder.ivSelector = (ImageView) view.findViewById(R.id.iv_select);
            viewHolder.tvTitle = (TextView) view.findViewById(R.id.tv_coupon_title);
            viewHolder.tvMoney = (TextView) view.findViewById(R.id.tv_coupon_money);
            viewHolder.tvDetail = (TextView) view.findViewById(R.id.tv_coupon_detail);
            viewHolder.tvStart = (TextView) view.findViewById(R.id.tv_coupon_starttime);
            viewHolder.tvEnd = (TextView) view.findViewById(R.id.tv_coupon_endtime);
            view.setTag(viewHolder);
        }
        Coupon coupon = mCoupons.get(i);
        ViewHolder holder = (ViewHolder) view.getTag();
        // Clearing the mark before setting it keeps a recycled row from still showing the previous
        // coupon's selection.
        holder.ivSelector.setSelected(false);
        if (coupon.selected) {
            holder.ivSelector.setSelected(true);
        }
        holder.tvTitle.setText(coupon.title);
        holder.tvDetail.setText(coupon.detail);
        holder.tvStart.setText(Utils.convertDateToString(coupon.effectDate, "yyyyMMdd"));
        holder.tvEnd.setText(Utils.convertDateToString(coupon.expireDate, "yyyyMMdd"));
        // The amount is formatted to two decimals and then styled with a "¥" symbol.
        holder.tvMoney.setText(UiUtil.getStyleMoney(context, NumberUtil.formatFloat(coupon.money, 2), "¥"));
        return view;
    }

    static class ViewHolder {
        ImageView ivSelector;

        TextView tvTitle;
        TextView tvMoney;
        TextView tvDetail;
        TextView tvStart;
        TextView tvEnd;
    }
}
