/*
 * Gson-read Alipay payment data: order number, amount, signature and pay type, all kept as
 * strings.
 */
package com.mivobex.bean.order;

import com.google.gson.annotations.SerializedName;

public class AlipayResult {

    /**
     * The amount is kept as the server's text; nothing here parses it to a number.
     */
    @SerializedName("total_fee")
    public String totalFee;

    @SerializedName("orderNumber")
    public String orderNumber;

    @SerializedName("sign")
    public String sign;

    @SerializedName("pay_type")
    public String payType;

    @Override
    public String toString() {
        return "AlipayResult{" +
                "totalFee='" + totalFee + '\'' +
                ", orderNumber='" + orderNumber + '\'' +
                ", sign='" + sign + '\'' +
                ", payType='" + payType + '\'' +
                '}';
    }
}
