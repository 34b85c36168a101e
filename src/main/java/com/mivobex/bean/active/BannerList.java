/*
 * Gson holder that binds the JSON key "list" to a list of Banner objects.
 */
package com.mivobex.bean.active;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BannerList {
    @SerializedName("list")
    public List<Banner> list;
}
