/*
 * Shows coupons in a RecyclerView, where each row is a CouponView that draws itself from one
 * Coupon. refresh replaces the list and loadMore appends to it; both end in a full change notice.
 */
package com.mivobex.fitcess.module.user.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.irecyclerview.IViewHolder;
import com.mivobex.bean.active.Coupon;
import com.mivobex.fitcess.R;
import com.mivobex.widget.CouponView;

import java.util.ArrayList;
import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter<IViewHolder> {
    private List<Coupon> couponList;

    public CouponAdapter() {
        this.couponList = new ArrayList<>();
    }

    public class ViewHolder extends IViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public IViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflated root is later cast to CouponView in onBindViewHolder, so the item_coupon
        // layout must have a CouponView as its root.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(IViewHolder holder, int position) {
        Coupon model = couponList.get(position);
        CouponView couponView = (CouponView) holder.itemView;
        couponView.initData(model);
    }

    @Override
    public int getItemCount() {
        return couponList.size();
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the item id, so ids follow the list order rather than the coupons
        // themselves.
        return position;
    }

    /**
     * Clears and then reuses loadMore, so a refresh with an empty list leaves no rows.
     */
    public void refresh(List<Coupon> newList) {
        couponList.clear();

        loadMore(newList);
    }

    public void loadMore(List<Coupon> moreList) {
        couponList.addAll(moreList);
        notifyDataSetChanged();
    }
}
