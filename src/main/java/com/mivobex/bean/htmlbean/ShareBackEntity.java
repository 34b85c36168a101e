/*
 * Gson-read share result: ShareParams under JSON key params, plus result and error strings.
 */
package com.mivobex.bean.htmlbean;

import com.google.gson.annotations.SerializedName;

public class ShareBackEntity {
    @SerializedName("params")
    public ShareParams shareParams; //系统分享信息

    @SerializedName("MSG")
    public String MSG; //执行结果

    @SerializedName("errorMsg")
    public String errorMsg; //分享 失败报错
}
