/*
 * Gson holder that binds the JSON key "list" to a list of Coupon objects.
 */
package com.mivobex.bean.active;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Description: 优惠券列表
 */

public class CouponList {
    @SerializedName("list")
    public List<Coupon> list;
}
