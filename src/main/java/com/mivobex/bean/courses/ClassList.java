/*
 * Gson model of one date's class list: a date string under "date", and the Course entries under
 * the JSON key "list", which is bound to courseList.
 */
package com.mivobex.bean.courses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ClassList implements Serializable{
    @SerializedName("date")		public String date;
    @SerializedName("list")	public List<Course> courseList;
}
