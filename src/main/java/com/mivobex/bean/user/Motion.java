/*
 * Gson-read record linking user, coach, class and rule ids with class and coach names, times,
 * date, week, status flags and creation time.
 */
package com.mivobex.bean.user;

import com.google.gson.annotations.SerializedName;

public class Motion {

    @SerializedName("id")
    public String id;

    @SerializedName("uid")
    public String uid;

    @SerializedName("coachId")
    public String coachId;

    @SerializedName("classId")
    public String classId;

    @SerializedName("ruleId")
    public String ruleId;

    /**
     * isOrder and status are int codes read as they arrive; nothing here maps them to booleans.
     */
    @SerializedName("isOrder")
    public int isOrder;

    @SerializedName("className")
    public String className;

    @SerializedName("coachName")
    public String coachName;

    @SerializedName("coachPhoto")
    public String coachPhoto;

    /**
     * beginTime, endTime and createTime arrive as JSON numbers stored in longs, while date is a
     * string.
     */
    @SerializedName("beginTime")
    public long beginTime;

    @SerializedName("endTime")
    public long endTime;

    @SerializedName("date")
    public String date;

    @SerializedName("week")
    public int week;

    @SerializedName("status")
    public int status;

    @SerializedName("isAllDay")  //是否是勾上的
    public int isAllDay;       //1   全天  0 非全天   是从创建时间后 判断是不是勾了

    @SerializedName("createTime")
    public long createTime;
}
