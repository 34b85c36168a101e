/*
 * Gson holder that binds the JSON key "list" to a list of OrderCourse entries.
 */
package com.mivobex.bean.courses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderCourseList {
    @SerializedName("list")		public List<OrderCourse> list;
}
