/*
 * Gson model of a single rating entry rather than a list. It holds one user's score, text and
 * images for a class, a coach and a gym, plus a rule id. CoachInfo keeps these entries in its
 * scoreList field.
 */
package com.mivobex.bean.comment;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ScoreList implements Serializable {
    @SerializedName("classId")		        public String classId;
    @SerializedName("coachId")		        public String coachId;
    @SerializedName("comments")		        public String comments;
    @SerializedName("createTime")		    public long createTime;
    @SerializedName("gymId")			    public String gymId;
    @SerializedName("id")		        	public String id;
    @SerializedName("images")	            public List<String> images;
    @SerializedName("photo")			    public String photo;
    @SerializedName("ruleId")			    public String ruleId;
    /**
     * score is a float, so fractional values from JSON are kept rather than truncated.
     */
    @SerializedName("score")			    public float score;
    @SerializedName("uid")			        public String uid;
    @SerializedName("userName")			    public String userName;
    @SerializedName("className")			public String className;
    @SerializedName("gymName")			    public String gymName;


    /**
     * Prints all fourteen fields; createTime is wrapped in quotes, and images is rendered with
     * List.toString.
     */
    @Override
    public String toString() {
        return "ScoreList{" +
                "classId='" + classId + '\'' +
                ", coachId='" + coachId + '\'' +
                ", comments='" + comments + '\'' +
                ", createTime='" + createTime + '\'' +
                ", gymId='" + gymId + '\'' +
                ", id='" + id + '\'' +
                ", images=" + images +
                ", photo='" + photo + '\'' +
                ", ruleId='" + ruleId + '\'' +
                ", score=" + score +
                ", uid='" + uid + '\'' +
                ", userName='" + userName + '\'' +
                ", className='" + className + '\'' +
                ", gymName='" + gymName + '\'' +
                '}';
    }
}
