/*
 * Gson-read server time, a long timestamp under JSON key T.
 */
package com.mivobex.bean.other;

import com.google.gson.annotations.SerializedName;

public class ServerTime {
    //T   时间戳
    @SerializedName("T")
    public long time;
}
