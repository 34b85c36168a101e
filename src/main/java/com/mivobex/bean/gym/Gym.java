/*
 * Full gym record read from JSON by Gson, holding contact details, amenity flags, coordinates,
 * distance, a favourite flag, photo image strings and a nested list of ClassList entries. It is
 * Serializable, so Java serialization writes it whole; when classList holds entries, ClassList
 * must be Serializable too, or writing fails.
 */
package com.mivobex.bean.gym;

import com.google.gson.annotations.SerializedName;
import com.mivobex.bean.courses.ClassList;

import java.io.Serializable;
import java.util.List;

public class Gym implements Serializable{

    @SerializedName("id")
    public String id; //健身房id

    @SerializedName("name")
    public String name;

    @SerializedName("brand")
    public String brand;

    @SerializedName("telephone")
    public String telephone;

    @SerializedName("address")
    public String address;

    @SerializedName("score_avg")
    public float score_avg;

    @SerializedName("score_num")
    public int score_num;

    @SerializedName("details")
    public String details;

    @SerializedName("wifi")
    public int wifi; //0 无wifi  1 有

    @SerializedName("shower")
    public int shower; //0 无淋浴 1 有

    @SerializedName("locker")
    public int locker; //0 无储物柜 1 有

    @SerializedName("lat")
    public double lat; //纬度

    @SerializedName("lng")
    public double lng; //经度

    @SerializedName("distance")
    public double distance; //距离  米

    @SerializedName("logoImg")
    public String logoImg;

    @SerializedName("isCollection")
    public int isCollection; //1 已收藏  0  没有收藏

    /**
     * photoImg is the only field with a getter and setter; the public field and the accessors read
     * the same list.
     */
    @SerializedName("photoImg")
    public List<String> photoImg;

    public List<String> getPhotoImg() {
        return photoImg;
    }

    public void setPhotoImg(List<String> photoImg) {
        this.photoImg = photoImg;
    }

    public List<ClassList> classList;

    /**
     * Debug string of the scalar fields; distance, photoImg and classList are left out.
     */
    @Override
    public String toString() {
        return "Gym{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", brand='" + brand + '\'' +
                ", telephone='" + telephone + '\'' +
                ", address='" + address + '\'' +
                ", score_avg=" + score_avg +
                ", score_num=" + score_num +
                ", details='" + details + '\'' +
                ", wifi=" + wifi +
                ", shower=" + shower +
                ", locker=" + locker +
                ", lat=" + lat +
                ", lng=" + lng +
                ", logoImg='" + logoImg + '\'' +
                ", isCollection=" + isCollection +
                '}';
    }
}
