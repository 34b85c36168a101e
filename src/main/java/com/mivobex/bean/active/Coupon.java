/*
 * Gson model of one coupon, with each field bound to the JSON key named in its annotation.
 * Implementing Serializable lets a whole Coupon be passed as one serialized value. Keys missing
 * from the JSON leave fields at Java defaults: null strings and zero numbers.
 */
package com.mivobex.bean.active;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Description: 优惠券
 */

public class Coupon  implements Serializable{
    @SerializedName("id")		public String id;
    @SerializedName("title")	public String title;
    @SerializedName("money")	public float money;
    @SerializedName("detail")   public String detail;
    @SerializedName("groups")	public int groups;
    @SerializedName("couponNum")public int couponNum;
    @SerializedName("effectDate")	public long effectDate;
    @SerializedName("expireDate")	public long expireDate;
    @SerializedName("activityId")	public String activityId;
    @SerializedName("isRepeat")	    public int isRepeat;
    @SerializedName("state")	    public int state;
    @SerializedName("goodsNum")	    public int goodsNum;

    /**
     * This field has no annotation, so Gson matches it by its own name "selected"; it stays false
     * when that key is absent.
     */
    public boolean selected;
    /**
     * Prints ids, counters, selected and state only; title, money, detail and both dates are left
     * out.
     */
    @Override
    public String toString() {
        return "Coupon{" +
                "activityId='" + activityId + '\'' +
                ", id='" + id + '\'' +
                ", isRepeat=" + isRepeat +
                ", groups=" + groups +
                ", couponNum=" + couponNum +
                ", selected=" + selected +
                 ", state=" + state +
                '}';
    }
}
