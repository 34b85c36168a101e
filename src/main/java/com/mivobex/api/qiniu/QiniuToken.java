/*
 * Gson model mapping the JSON fields qihu_ACCESS_KEY and qihu_token onto key and token.
 */
package com.mivobex.api.qiniu;

import com.google.gson.annotations.SerializedName;

public class QiniuToken {

    @SerializedName("qihu_ACCESS_KEY")
    public String key;

    @SerializedName("qihu_token")
    public String token;
}
