/*
 * Gson wrapper that maps the JSON array under key list to CollectionGym objects.
 */
package com.mivobex.bean.gym;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CollectionGymList {

    @SerializedName("list")
    public List<CollectionGym> list;
}
