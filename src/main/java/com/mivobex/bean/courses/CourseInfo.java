/*
 * Gson wrapper that reads the JSON object under "classInfo" into a CourseDetail.
 */
package com.mivobex.bean.courses;

import com.google.gson.annotations.SerializedName;

public class CourseInfo {
    @SerializedName("classInfo")		public CourseDetail classInfo;
}
