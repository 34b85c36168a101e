/*
 * Gson-read upload credentials for Qiniu cloud storage: a token and an access key.
 */
package com.mivobex.bean.other;

import com.google.gson.annotations.SerializedName;

public class QiniuConfig {

    @SerializedName("qihu_token")
    public String token;

    @SerializedName("qihu_ACCESS_KEY")
    public String key;
}
