/*
 * Gson wrapper pairing time options under timeList with goal options under goalList.
 */
package com.mivobex.bean.user;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MotionPlan {

    @SerializedName("timeList")
    public List<MotionTime> timeList;

    @SerializedName("goalList")
    public List<MotionGoal> goalList;
}
