/*
 * Time option read by Gson with an int id, begin and end text, a selection flag and status.
 */
package com.mivobex.bean.user;

import com.google.gson.annotations.SerializedName;

public class MotionTime {
    @SerializedName("id")
    public int id;

    /**
     * These times stay strings, unlike the long times in Motion.
     */
    @SerializedName("beginTime")
    public String beginTime;

    @SerializedName("endTime")
    public String endTime;

    @SerializedName("isSelected")
    public int isSelected;

    @SerializedName("status")
    public int status;

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }
}
