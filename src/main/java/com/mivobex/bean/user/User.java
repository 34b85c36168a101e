/*
 * Gson model of the user's profile, filled from JSON keys that match the field names. Callers read
 * the public fields directly or through the getters, which cover only part of them.
 */
package com.mivobex.bean.user;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The logged-in user's profile (UserDetial "user"); Serializable because ACache keeps it.
 */
public class User implements Serializable {
    /**
     * Changing this value would make User objects cached earlier fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("uid")          public String uid;
    @SerializedName("mobile")       public String mobile;
    @SerializedName("userName")     public String userName;
    @SerializedName("photo")        public String photo;
    @SerializedName("gender")       public int gender; //0:女  1:男
    @SerializedName("birthday")     public String birthday;
    /**
     * Numeric fields default to 0 when their key is missing from the JSON. age arrives as its own
     * field, and nothing here derives it from birthday.
     */
    @SerializedName("age")          public int age;
    @SerializedName("city")         public String city;
    @SerializedName("signature")    public String signature;
    @SerializedName("uniqueCode")   public String uniqueCode;
    @SerializedName("spareNum")     public int spareNum;
    @SerializedName("couponCount")  public int couponCount;

    /**
     * uid, uniqueCode, spareNum and couponCount have no getter and are read only through the
     * fields.
     */
    public String getMobile() {
        return mobile;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhoto() {
        return photo;
    }

    public int getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getAge() {
        return age;
    }

    public String getCity() {
        return city;
    }

    public String getSignature() {
        return signature;
    }
}
