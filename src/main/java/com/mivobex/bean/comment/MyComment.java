/*
 * Gson model of one coach class review as listed in MyCommentList. It carries the reviewed coach,
 * class and gym, a float score, an int isRevise flag, image addresses, the text and three extra
 * integer scores. Each field binds to the JSON key of its own name, and absent keys leave nulls
 * and zeros.
 */
package com.mivobex.bean.comment;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MyComment implements Serializable {

    /** 评价ID */
    @SerializedName("id")		public String id;
    /** 评价者头像 */
    @SerializedName("coachPhoto")		public String coachPhoto;
    /** 课程名称 */
    @SerializedName("className")		public String className;
    /** 教练名字 */
    @SerializedName("coachName")		public String coachName;
    /** 评价分数 */
    @SerializedName("score")		    public float score;
    /** 是否能修改 */
    @SerializedName("isRevise")		    public int isRevise;
    /** 评价图片 */
    @SerializedName("images")		    public List<String> images;

    @SerializedName("gymId")		    public String gymId;
    @SerializedName("gymName")		    public String gymName;
    @SerializedName("coachId")		    public String coachId;
    @SerializedName("classId")		    public String classId;
    @SerializedName("createTime")		public long createTime;
    @SerializedName("logoImg")		    public String logoImg;
    @SerializedName("comments")		    public String comments;

    /**
     * score0 to score2 are plain ints kept apart from the float score; nothing in this class
     * combines or checks them.
     */
    @SerializedName("score0")		    public int score0;
    @SerializedName("score1")		    public int score1;
    @SerializedName("score2")		    public int score2;

    /**
     * The output covers every field except comments; createTime is placed inside quotes, and
     * images is rendered with List.toString.
     */
    @Override
    public String toString() {
        return "MyComment{" +
                "id=" + id +
                ", coachPhoto='" + coachPhoto + '\'' +
                ", className='" + className + '\'' +
                ", coachName='" + coachName + '\'' +
                ", score=" + score +
                ", isRevise=" + isRevise +
                ", images=" + images +
                ", gymId='" + gymId + '\'' +
                ", gymName='" + gymName + '\'' +
                ", coachId='" + coachId + '\'' +
                ", classId='" + classId + '\'' +
                ", className='" + className + '\'' +
                ", createTime='" + createTime + '\'' +
                ", logoImg='" + logoImg + '\'' +
                ", score0=" + score0 +
                ", score1=" + score1 +
                ", score2=" + score2 +
                '}';
    }
}
