/*
 * Reads a coupon list and a goods item from the starting intent and shows the coupons in a list.
 * The first tapped coupon narrows the list to its group, or to that coupon alone when its group is
 * -1. Later taps select or deselect coupons. A new pick is limited by the count already selected
 * for its activityId against couponNum, and by the money already selected against goods.money. The
 * unfiltered couponList is kept so the full list comes back once nothing is selected.
 */
package com.mivobex.fitcess.module.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.mivobex.bean.active.Coupon;
import com.mivobex.bean.goods.Goods;
import com.mivobex.fitcess.BaseActivity;
import com.mivobex.fitcess.Constants;
import com.mivobex.fitcess.R;
import com.mivobex.fitcess.module.user.adapter.CouponSelectAdapter;
import com.mivobex.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick coupons for one goods item and returns the picks to the caller with
 * RESULTCODE_SELECTCOUPON.
 */
public class MyCouponSelectActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.listview)
    ListView listView;
    CouponSelectAdapter adapter;
    List<Coupon> couponList;
    Goods goods;

    @Override
    public void setContentView() {
        super.setContentView();
        setContentView(R.layout.layout_common_listview);
    }

    @Override
    public void initView() {
        super.initView();
        setActionBarStyleTwo("选择优惠券", "确认");
        // The cast is unchecked, so the caller must put a serializable list of Coupon under
        // "couponList".
        couponList = (List<Coupon>) getIntent().getSerializableExtra("couponList");
        goods = (Goods) getIntent().getSerializableExtra("goods");
        // A missing goods item or a null or empty coupon list finishes the activity.
        if (couponList == null || couponList.size() == 0 || goods == null) {
            finish();
        }
        adapter = new CouponSelectAdapter(this);
        listView.setAdapter(adapter);
        listView.setItemsCanFocus(true);
        listView.setOnItemClickListener(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE); //设置为单选模式
        adapter.setCoupons(couponList);//设置数据源数据

        rlRightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Coupon> selList = adapter.getSelectedCoupons();
                //传递选中数据
                Intent intent = new Intent();
                intent.putExtra("selList", (ArrayList<Coupon>) selList);
                // The caller must check for RESULTCODE_SELECTCOUPON. "selList" holds the selected coupons and
                // may be empty.
                setResult(Constants.RESULTCODE_SELECTCOUPON, intent);
                finish();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Ignores positions past the adapter's coupons; with 3 coupons, position 3 gives 4 > 3 and
        // returns.
        if (position + 1 > adapter.getCount()) {
            return;
        }
        List<Coupon> adapterList = adapter.getCoupons();
        List<Coupon> newList = new ArrayList<>();
        Coupon currentClickCoupon = adapter.getCoupons().get(position);
        boolean hasSelected = hasSelected(adapterList);//是否已经有选中的
        if (!hasSelected) {
            currentClickCoupon.selected = true;
            //将其它组过滤掉
            if (currentClickCoupon.groups == -1) {
                newList.add(currentClickCoupon);
                adapter.setCoupons(newList);
            } else {
                for (int i = 0; i < adapterList.size(); i++) {
                    Coupon tempCoupon = adapterList.get(i);
                    if (tempCoupon.groups == currentClickCoupon.groups) {
                        newList.add(tempCoupon);
                    }
                }
                adapter.setCoupons(newList);
            }
        } else {
            // A group of -1 here means the selected coupon has group -1, and that coupon was shown
            // alone. The tapped coupon is therefore that coupon: it is deselected and the full
            // couponList comes back.
            int selGroup = getSelectedGroup(adapterList);
            if (selGroup == -1) {
                currentClickCoupon.selected = false;
                adapter.setCoupons(couponList);
                return;
            }
            if (currentClickCoupon.selected) { //已选中取消
                currentClickCoupon.selected = false;
                // The full list returns only when no coupon is left selected; otherwise the
                // narrowed list is just redrawn.
                if (!hasSelected(adapterList)) {
                    adapter.setCoupons(couponList);
                }else{
                    adapter.notifyDataSetChanged();
                }
            } else {
                //获取同活动下总数、总金额
                TotalModel totalModel = getSelectedWithActivityId(adapterList, currentClickCoupon.activityId);
                ///总金额<商品金额 和 已选数量<num 双重验证
                if (totalModel.num < currentClickCoupon.couponNum && totalModel.money < goods.money) {
                    // Worked example: with couponNum 2 and goods.money 100, a coupon is added
                    // while fewer than 2 of its activity are selected and their money totals less
                    // than 100. If the count limit is reached, that message wins even when money
                    // remains. The money test uses the total before adding this coupon.
                    currentClickCoupon.selected = true;
                    adapter.notifyDataSetChanged();
                } else if (totalModel.num >= currentClickCoupon.couponNum) {
                    ToastUtils.showMessage("已到最大数量");
                } else {
                    ToastUtils.showMessage("已抵扣完总价");
                }
            }
        }
    }

    //是否有选中的优惠券
    private boolean hasSelected(List<Coupon> adapterList) {
        // The loop stops at the first selected coupon.
        boolean hasSelected = false;
        for (Coupon coupon : adapterList) {
            if (coupon.selected) {
                hasSelected = true;
                break;
            }
        }
        return hasSelected;
    }


    //统计同活动id选中优惠券数目
    private TotalModel getSelectedWithActivityId(List<Coupon> adapterList, String activityId) {
        // Only selected coupons with an equal activityId are counted and summed; TextUtils.equals
        // also treats two null ids as equal.
        int selectedNum = 0;
        float selectedMoney = 0;
        for (Coupon coupon : adapterList) {
            if (coupon.selected && TextUtils.equals(activityId, coupon.activityId)) {
                selectedNum++;
                selectedMoney += coupon.money;
            }
        }
        return new TotalModel(selectedNum, selectedMoney);
    }

    /**
     * Holds the count and summed money that getSelectedWithActivityId returns for one activity.
     */
    static class TotalModel {
        public int num;
        public float money;

        public TotalModel(int num, float money) {
            this.num = num;
            this.money = money;
        }
    }

    //获取选中的组 返回值默认-1
    private int getSelectedGroup(List<Coupon> adapterList) {
        // Each selected coupon overwrites the value, so the last selected coupon in list order
        // decides the result; it is -1 when none is selected.
        int groups = -1;
        for (Coupon coupon : adapterList) {
            if (coupon.selected) {
                groups = coupon.groups;
            }
        }
        return groups;
    }
}
