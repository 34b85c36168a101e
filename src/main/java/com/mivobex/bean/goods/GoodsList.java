/*
 * Gson wrapper that maps the JSON array under key list to Goods objects.
 */
package com.mivobex.bean.goods;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GoodsList {

   @SerializedName("list")
    public List<Goods> list;
}
