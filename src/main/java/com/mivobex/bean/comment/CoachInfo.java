/*
 * Gson model of one coach, holding an average score, a score count and the individual ScoreList
 * entries nested under "scoreList". The nested entries are Serializable too, so the whole tree can
 * go through Java serialization.
 */
package com.mivobex.bean.comment;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CoachInfo implements Serializable{
    @SerializedName("id")		    public String id;
    @SerializedName("photo")		public String photo;
    @SerializedName("name")		    public String name;
    @SerializedName("scoreAvg")		public float scoreAvg;
    @SerializedName("scoreNum")		public int scoreNum;
    @SerializedName("details")		public String details;
    @SerializedName("openClass")	public String openClass;
    @SerializedName("scoreList")	public List<ScoreList> scoreList;

    /**
     * The scoreList part is rendered through List.toString, which calls ScoreList.toString on each
     * entry, so one call also prints the nested ratings.
     */
    @Override
    public String toString() {
        return "CoachInfo{" +
                "id='" + id + '\'' +
                ", photo='" + photo + '\'' +
                ", name='" + name + '\'' +
                ", scoreAvg=" + scoreAvg +
                ", scoreNum=" + scoreNum +
                ", details='" + details + '\'' +
                ", openClass='" + openClass + '\'' +
                ", scoreList=" + scoreList +
                '}';
    }
}
