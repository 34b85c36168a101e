/*
 * Gson wrapper for a response whose user object maps to a User.
 */
package com.mivobex.bean.user;

import com.google.gson.annotations.SerializedName;

public class UserDetial {

    @SerializedName("user")
    public User user;
}
