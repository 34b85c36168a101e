/*
 * Gson-read jump target: a destination class name and string parameters under vc_params.
 */
package com.mivobex.bean.other;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class Params {

    @SerializedName("vc_params")
    public Map<String,String> params;

    @SerializedName("destination_class_name")
    public String jumpClassName;
}
