/*
 * Gson-mapped banner record whose id, name, link and image fields are all strings.
 */
package com.mivobex.bean.active;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One banner; Serializable because ACache keeps the banner with id "5".
 */
public class Banner implements Serializable {
    /**
     * A fixed serialVersionUID lets cached banners be read back after recompiling, as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("id")		public String id;
    @SerializedName("name")		public String name;
    @SerializedName("url")		public String url;
    @SerializedName("img")		public String img;
}
