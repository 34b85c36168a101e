/*
 * Goal option read by Gson with id, name, selection flag and status.
 */
package com.mivobex.bean.user;

import com.google.gson.annotations.SerializedName;

public class MotionGoal {

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("isSelected")
    public int isSelected; //1  选中   0 未选

    @SerializedName("status")
    public int status;

    public int getIsSelected() {
        return isSelected;
    }

    /**
     * Writes the same public field; any int is stored, not only 0 or 1.
     */
    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }
}
