/*
 * Gson wrapper for a response whose gym object maps to a single Gym.
 */
package com.mivobex.bean.gym;

import com.google.gson.annotations.SerializedName;

public class GymDetail {


    @SerializedName("gym")
    public Gym gym;
}
