/*
 * Record read by Gson with id, name, belongId and a nested list of Street entries; both classes
 * are Serializable, so Java serialization can write the whole tree.
 */
package com.mivobex.bean.other;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class CBD implements Serializable{
    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("belongId")
    public String belongId;

    /**
     * The JSON key is the singular street, while the field is streets.
     */
    @SerializedName("street")
    public List<Street> streets;

    /**
     * Streets print through List.toString, which calls each Street's toString.
     */
    @Override
    public String toString() {
        return "CBD{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", belongId='" + belongId + '\'' +
                ", streets=" + streets +
                '}';
    }

    /**
     * Nested record of id, name and belongName.
     */
    public static class Street implements Serializable{
        @SerializedName("id")
        public String id;

        @SerializedName("name")
        public String name;

        @SerializedName("belongName")
        public String belongName;

        @Override
        public String toString() {
            return "Street{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", belongName='" + belongName + '\'' +
                    '}';
        }
    }
}
