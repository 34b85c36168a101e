/*
 * Share content read by Gson; Serializable for Java serialization.
 */
package com.mivobex.bean.htmlbean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class ShareParams implements Serializable{

    @SerializedName("title")
    public String title;

    @SerializedName("subTitle")
    public String subTitle;

    @SerializedName("url")
    public String url;

    @SerializedName("content")
    public String content;

    @SerializedName("image")
    public String image;

    @SerializedName("callbackUrl")
    public String callbackUrl;

    /**
     * Extra string key-value pairs from the JSON object under params; Gson leaves this null when
     * the key is absent.
     */
    @SerializedName("params")
    public Map<String,String> params;


}
