/*
 * Gson holder that binds the JSON key "list" to a list of MyComment entries.
 */
package com.mivobex.bean.comment;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MyCommentList implements Serializable {
    @SerializedName("list")		public List<MyComment> list;
}
