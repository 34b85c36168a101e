/*
 * Gson-read payment outcome: a trade state flag plus button and url strings.
 */
package com.mivobex.bean.order;

import com.google.gson.annotations.SerializedName;

public class PayResult {

    /**
     * A JSON boolean under trade_state; Gson leaves it false when the key is absent.
     */
    @SerializedName("trade_state")
    public boolean tradeState;

    @SerializedName("button")
    public String button;

    @SerializedName("url")
    public String url;

    @Override
    public String toString() {
        return "PayResult{" +
                "tradeState=" + tradeState +
                ", button='" + button + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
