/*
 * Gson model of one gym review. It links the review to a gym, a user and a class order, and holds
 * the text, a float score, image addresses and a comment count. The JSON key "images" is bound to
 * the field imageList, so the Java name differs from the key. Missing keys leave strings and the
 * list null and numbers zero.
 */
package com.mivobex.bean.comment;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GymComment implements Serializable {

    /** 上课订单id */
    @SerializedName("classOrderId")		public String classOrderId;
    /** 评价内容 */
    @SerializedName("comments")		    public String comments;
    /** 创建时间 */
    @SerializedName("createTime")		public long createTime;
    /** 场馆id */
    @SerializedName("gymId")		    public String gymId;
    /** 场馆名称 */
    @SerializedName("gymName")		    public String gymName;
    /** ID */
    @SerializedName("id")		        public String id;
    /** 评价图片 */
    @SerializedName("images")		    public List<String> imageList;
    /** 头像 */
    @SerializedName("photo")		    public String photo;
    /** 用户id */
    @SerializedName("uid")		        public String uid;
    /** 用户名 */
    @SerializedName("userName")		    public String userName;
    /** 分数 */
    @SerializedName("score")            public float score;
    /** 评分数量 */
    @SerializedName("commentCount")     public int commentCount;

    /**
     * Every field is printed; ids and uid appear without quotes, while names and comments are
     * quoted, and imageList uses List.toString.
     */
    @Override
    public String toString() {
        return "GymComment{" +
                "classOrderId=" + classOrderId +
                ", comments='" + comments + '\'' +
                ", createTime=" + createTime +
                ", gymId=" + gymId +
                ", gymName='" + gymName + '\'' +
                ", id=" + id +
                ", imageList=" + imageList +
                ", photo='" + photo + '\'' +
                ", uid=" + uid +
                ", userName='" + userName + '\'' +
                ", score=" + score +
                ", commentCount=" + commentCount +
                '}';
    }
}
