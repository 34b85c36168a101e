/*
 * Gson wrapper for the order under JSON key payInfo; the outer and nested classes are both
 * Serializable, so Java serialization can write the whole object.
 */
package com.mivobex.bean.order;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderPayInfo implements Serializable{

    @SerializedName("payInfo")
    public PayInfo payInfo;

    public static class PayInfo implements Serializable{
        @SerializedName("orderNumber")
        public String orderNumber;

        @SerializedName("gymName")
        public String gymName;

        @SerializedName("className")
        public String className;

        /**
         * Times are read from JSON numbers into longs, not from date strings.
         */
        @SerializedName("beginTime")
        public long beginTime;

        @SerializedName("endTime")
        public long endTime;

        @SerializedName("price")
        public float price;

        @SerializedName("goodsId")
        public String goodsId;
    }
}
