/*
 * Gson model of one scheduled class, with its time span, coach, status, and sign-in and order
 * flags. The gym id comes from the upper-case JSON key "GYMId", unlike the "gymId" key used by
 * CourseDetail, so the two classes do not read that field from the same key.
 */
package com.mivobex.bean.courses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Description: 上课信息实体类
 */

public class Course implements Serializable{
    /** 上课id */
    @SerializedName("id")		public String id;
    /** 场馆id */
    @SerializedName("GYMId")		public String gymId;
    /** 课程名称 */
    @SerializedName("name")		public String name;
    /** 课程开始时间 */
    @SerializedName("beginTime")		    public long beginTime;
    /** 课程结束时间 */
    @SerializedName("endTime")		        public long endTime;
    /** 课程分类 */
    @SerializedName("typeOf")		        public int typeOf;
    /** 教练名字 */
    @SerializedName("coachName")		    public String coachName;
    /** 教练头像 */
    @SerializedName("coachPhoto")		    public String coachPhoto;
    /** 课程状态 */
    @SerializedName("status")		        public int status;
    /** logo图片 */
    @SerializedName("logoImg")		        public String logoImg;
    /** 是否签到 */
    @SerializedName("isSign")		        public int isSign;
    /** 是否评价 */
    @SerializedName("isOrder")		        public int isOrder;
    @SerializedName("isAllDay")		        public int isAllDay;


    /**
     * Leaves out coachPhoto and isAllDay. coachId is printed from the field declared after this
     * method, which Java allows within a class.
     */
    @Override
    public String toString() {
        return "Course{" +
                "id=" + id +
                ", gymId=" + gymId +
                ", name='" + name + '\'' +
                ", beginTime=" + beginTime +
                ", endTime=" + endTime +
                ", typeOf=" + typeOf +
                ", coachName='" + coachName + '\'' +
                ", coachId=" + coachId +
                ", status=" + status +
                ", logoImg='" + logoImg + '\'' +
                ", isSign=" + isSign +
                ", isOrder=" + isOrder +
                '}';
    }

    /**
     * Field order does not matter to Gson, which binds this field to the "coachId" key like any
     * other field.
     */
    @SerializedName("coachId")		        public String coachId;
}
