/*
 * Gson wrapper that reads the JSON object under "commentsInfo" into a GymComment field named
 * commentInfo.
 */
package com.mivobex.bean.comment;

import com.google.gson.annotations.SerializedName;

public class GymCommentInfo {
    @SerializedName("commentsInfo")			public GymComment commentInfo;
}
