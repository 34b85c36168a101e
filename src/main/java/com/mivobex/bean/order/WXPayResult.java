/*
 * Gson-read payment parameters for a WeChat Pay order: app and partner ids, prepay id, nonce,
 * timestamp, package, signature, plus order number, pay type and amount, all as strings.
 */
package com.mivobex.bean.order;

import com.google.gson.annotations.SerializedName;

public class WXPayResult {
    @SerializedName("appid")
    public String appid;
    @SerializedName("partnerid")
    public String partnerid;
    /**
     * The JSON key is package, a Java keyword, so the field needs another name.
     */
    @SerializedName("package")
    public String mPackage;
    @SerializedName("noncestr")
    public String noncestr;
    /**
     * The timestamp stays a String as received; nothing here parses it to a number.
     */
    @SerializedName("timestamp")
    public String timestamp;
    @SerializedName("orderNumber")
    public String orderNumber;
    @SerializedName("prepayid")
    public String prepayid;
    @SerializedName("sign")
    public String sign;

    @SerializedName("pay_type")
    public String payType;

    @SerializedName("total_fee")
    public String totalFee;

    /**
     * Debug string; timestamp is the only string field printed without quotes.
     */
    @Override
    public String toString() {
        return "WXPayResult{" +
                "appid='" + appid + '\'' +
                ", partnerid='" + partnerid + '\'' +
                ", mPackage='" + mPackage + '\'' +
                ", noncestr='" + noncestr + '\'' +
                ", timestamp=" + timestamp +
                ", orderNumber='" + orderNumber + '\'' +
                ", prepayid='" + prepayid + '\'' +
                ", sign='" + sign + '\'' +
                ", payType='" + payType + '\'' +
                ", totalFee='" + totalFee + '\'' +
                '}';
    }
}
