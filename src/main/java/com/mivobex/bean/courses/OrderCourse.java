/*
 * Gson model of one booked class, with its order number, gym name and address, distance and flags;
 * the gym id comes from the upper-case key "GYMId".
 */
package com.mivobex.bean.courses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Description: 上课信息
 */

public class OrderCourse implements Serializable{
    @SerializedName("id")			                public String id;
    @SerializedName("GYMId")		                public String gymId;
    @SerializedName("className")		            public String className;
    @SerializedName("beginTime")			        public long beginTime;
    @SerializedName("endTime")			            public long endTime;
    @SerializedName("gymName")		                public String gymName;
    @SerializedName("classId")		                public String classId;
    @SerializedName("address")		                public String address;
    @SerializedName("orderNumber")		            public String orderNumber;
    /**
     * isComment is a String, unlike the int flags isSign and isOrder, so any check on it must
     * compare text.
     */
    @SerializedName("isComment")		            public String isComment;

    /**
     * distance stays 0.0 when the key is missing.
     */
    @SerializedName("distance")			            public double distance;
    @SerializedName("isSign")			            public int isSign;
    @SerializedName("isOrder")			            public int isOrder;
}
