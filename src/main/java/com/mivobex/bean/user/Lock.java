/*
 * Gson-read card record holding a card number and a card URL.
 */
package com.mivobex.bean.user;

import com.google.gson.annotations.SerializedName;

public class Lock {
    @SerializedName("cardNo")
    public String cardNo;
    @SerializedName("cardUrl")
    public String cardUrl;
}
