/*
 * Generic envelope for responses: Gson maps the server's short JSON keys onto these public fields,
 * and RESULT is the typed payload read from RST.
 */
package com.mivobex.api;

import com.google.gson.annotations.SerializedName;
import com.mivobex.bean.other.Params;

public class ResultEntity<PARAM, RESULT> {

    public class TokenEntity {

        public TokenEntity() {
        }

        @SerializedName("SID")
        public String sid;

        @SerializedName("KEY")
        public String key;

        @Override
        public String toString() {
            return "TokenEntity{" +
                    "sid='" + sid + '\'' +
                    ", key='" + key + '\'' +
                    '}';
        }
    }

    @SerializedName("TKN")
    public TokenEntity tokenEntity;

    @SerializedName("MSG")
    public String message;

    @SerializedName("params")
    public Params params;

    @SerializedName("RST")
    public RESULT result;

    @SerializedName("title")
    public String title;

    @SerializedName("errorMsg")
    public String errorMsg;

    @SerializedName("button")
    public String button;

    /**
     * Gson leaves missing object fields null and this primitive false, so a response without
     * isAlert is not treated as an alert.
     */
    @SerializedName("isAlert")
    public boolean isAlert;
}
