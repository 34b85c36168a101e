/*
 * Gson wrapper that reads the JSON object under "comments" into a HomeCoachInfo.
 */
package com.mivobex.bean.comment;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Description: 主页评价
 */

public class HomeComment implements Serializable {
    @SerializedName("comments")		public HomeCoachInfo comments;
}
