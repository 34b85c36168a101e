/*
 * Goods item read from JSON by Gson; Serializable, so Java serialization can write it whole.
 */
package com.mivobex.bean.goods;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Goods implements Serializable{

    /**
     * The JSON key is goodId, not goodsId.
     */
    @SerializedName("goodId")
    public String goodsId;

    @SerializedName("title")
    public String title;

    @SerializedName("image")
    public String image;

    @SerializedName("numLimit")
    public int numLimit;  //1 只允许购买一份；0 允许多次购买  不限制

    @SerializedName("money")
    public float money;
}
