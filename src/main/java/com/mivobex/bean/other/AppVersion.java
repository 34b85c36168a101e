/*
 * Gson wrapper holding one Version object read from the JSON key version.
 */
package com.mivobex.bean.other;

import com.google.gson.annotations.SerializedName;

public class AppVersion {
    @SerializedName("version")
    public Version version;

    public static class Version{

        @SerializedName("version")
        public String version;

        /**
         * The JSON key is spelled ceratetime; only the annotation ties it to createTime.
         */
        @SerializedName("ceratetime")
        public long createTime;

        @SerializedName("system")
        public String system;

        @SerializedName("compel")
        public String compel;

        @SerializedName("type")
        public String type;

        @SerializedName("detail")
        public String detail;

        /**
         * isshow arrives as a number, while compel and type stay strings.
         */
        @SerializedName("isshow")
        public int isShow;

        @SerializedName("id")
        public String id;
    }
}
