/*
 * Compact gym record read by Gson, holding id, name, address, coordinates, logo, average score and
 * distance; Serializable for Java serialization.
 */
package com.mivobex.bean.gym;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CollectionGym implements Serializable {

    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("address")
    public String address;
    /**
     * lat and lng are latitude and longitude, as in Gym.
     */
    @SerializedName("lat")
    public double lat;
    @SerializedName("lng")
    public double lng;

    @SerializedName("logoImg")
    public String logoImg;

    @SerializedName("score_avg")
    public float score_avg;

    @SerializedName("distance")
    public double distance;

    /**
     * Builds a debug string of every field; string fields are quoted, and null ones print as null.
     */
    @Override
    public String toString() {
        return "CollectionGym{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", address='" + address + '\'' +
                ", lat=" + lat +
                ", lng=" + lng +
                ", logoImg='" + logoImg + '\'' +
                ", score_avg=" + score_avg +
                ", distance=" + distance +
                '}';
    }
}
