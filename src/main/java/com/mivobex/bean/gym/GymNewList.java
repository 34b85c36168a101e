/*
 * Gson wrapper holding both a Gym array under list and one Gym under gymInfo.
 */
package com.mivobex.bean.gym;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GymNewList {
    @SerializedName("list")
    public List<Gym> list; //showInfo == 0的GYM

    @SerializedName("gymInfo")
    public Gym gymInfo; //showInfo == 1的GYM
}
