/*
 * Gson model for a set of gym reviews tied to one class order, plus an int flag read from
 * "isComments".
 */
package com.mivobex.bean.comment;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GymCommentList implements Serializable {

    @SerializedName("classOrderId")		public String classOrderId;
    /** 是否已评价 */
    @SerializedName("isComments")		public int isComments;
    @SerializedName("list")			    public List<GymComment> list;
}
