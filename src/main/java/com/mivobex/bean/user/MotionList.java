/*
 * Gson wrapper that maps the JSON array under motionList to Motion objects.
 */
package com.mivobex.bean.user;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MotionList {

    @SerializedName("motionList")
    public List<Motion> motions;
}
