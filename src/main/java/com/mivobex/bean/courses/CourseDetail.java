/*
 * Gson model of one class's full details: the time span and status, descriptive texts, map
 * coordinates and address, coach data, banner image addresses, room, capacity and booking counts.
 * Unlike Course, it reads its gym id from the lower-case key "gymId". CourseInfo wraps it under
 * "classInfo".
 */
package com.mivobex.bean.courses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Unlike Course, this class is not Serializable. lat and lng are doubles that stay 0.0 when their
 * keys are absent, which looks the same as a real zero coordinate.
 */
public class CourseDetail{
    /** 场馆id */
    @SerializedName("gymId")		public String gymId;

    /**
     * These are raw long times from JSON; no unit conversion or begin-before-end check happens
     * here.
     */
    @SerializedName("beginTime")		public long beginTime;
    @SerializedName("endTime")		    public long endTime;
    @SerializedName("status")			public int status;
    /** 课程详情 */
    @SerializedName("details")		    public String details;
    /** 课程名称 */
    @SerializedName("name")			    public String name;
    /** 温馨提示 */
    @SerializedName("prompt")		    public String prompt;
    /** 纬度 */
    @SerializedName("lat")			    public double lat;
    /** 经度 */
    @SerializedName("lng")			    public double lng;
    /** 地址 */
    @SerializedName("address")			public String address;
    /** logo图片地址 */
    @SerializedName("logoImg")			public String logoImg;
    /** 教练名字 */
    @SerializedName("coachName")		public String coachName;
    /** 教练id */
    @SerializedName("coachId")			public String coachId;
    /** 教练详情 */
    @SerializedName("coachDetails")		public String coachDetails;
    /** 教练头像 */
    @SerializedName("coachPhoto")		public String coachPhoto;
    /** banner展示图片 */
    @SerializedName("photoImg")		    public List<String> photoImgs;
    /** 上课id */
    @SerializedName("classId")			public String classId;
    /** 场馆名称 */
    @SerializedName("gymName")		public String gymName;

    @SerializedName("isAllDay")			public int isAllDay;
    @SerializedName("isOrder")			public int isOrder;
    @SerializedName("classRoomName")	public String classRoomName;
    /**
     * capacity, orderNum and num are independent ints here; nothing in this class derives one from
     * another or bounds them.
     */
    @SerializedName("capacity")			public int capacity;
    @SerializedName("orderNum")			public int orderNum;
    @SerializedName("num")			public int num;

    /**
     * Omits gymName, isAllDay, isOrder, classRoomName and num, so those fields do not show up in
     * logged output.
     */
    @Override
    public String toString() {
        return "CourseDetail{" +
                "gymId='" + gymId + '\'' +
                ", beginTime=" + beginTime +
                ", endTime=" + endTime +
                ", status=" + status +
                ", details='" + details + '\'' +
                ", name='" + name + '\'' +
                ", prompt='" + prompt + '\'' +
                ", lat=" + lat +
                ", lng=" + lng +
                ", address='" + address + '\'' +
                ", logoImg='" + logoImg + '\'' +
                ", coachName='" + coachName + '\'' +
                ", coachId='" + coachId + '\'' +
                ", coachDetails='" + coachDetails + '\'' +
                ", coachPhoto='" + coachPhoto + '\'' +
                ", photoImgs=" + photoImgs +
                ", classId='" + classId + '\'' +
                ", capacity=" + capacity +
                ", orderNum=" + orderNum +
                '}';
    }
}
