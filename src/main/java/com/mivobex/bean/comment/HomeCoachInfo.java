/*
 * Gson model that holds the class, class order, coach, gym and rule ids together with display
 * texts and the class time span. Every field binds to the JSON key of the same name. Absent keys
 * leave strings null and both times zero.
 */
package com.mivobex.bean.comment;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Description: 主页评价信息
 */

public class HomeCoachInfo implements Serializable{
    /** 按钮信息 */
    @SerializedName("button")		public String button;
    /** 课程id */
    @SerializedName("classId")		public String classId;
    /** 课程名称 */
    @SerializedName("className")		public String className;
    @SerializedName("classOrderId")		public String classOrderId;
    /** 教练id */
    @SerializedName("coachId")		public String coachId;
    /** 教练名字 */
    @SerializedName("coachName")		public String coachName;
    /** 教练头像 */
    @SerializedName("coachPhoto")		public String coachPhoto;
    /** 文字显示内容 */
    @SerializedName("content")		public String content;
    /** 场馆id */
    @SerializedName("gymId")		public String gymId;
    /** 场馆名称 */
    @SerializedName("gymName")		public String gymName;
    /** 教练评价规则id */
    @SerializedName("ruleId")		public String ruleId;
    /** 课程标题 */
    @SerializedName("title")		public String title;

    /**
     * beginTime and endTime keep the raw long values from JSON; this class does no unit conversion
     * and no ordering check.
     */
    @SerializedName("beginTime")		public long beginTime;

    @SerializedName("endTime")			public long endTime;
}
