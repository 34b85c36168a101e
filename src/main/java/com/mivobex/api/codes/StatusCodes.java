package com.mivobex.api.codes;

/**
 * 错误码
 */

public interface StatusCodes {
    /**
     * 客户端参数异常
     */
    public static final int ERRORCODE_NULL_PARAMS = 400;
    /**
     * 没有登录
     */
    public static final int ERRORCODE_NOT_LONGIN = 403;
    /**
     * 服务器异常
     */
    public static final int ERRORCODE_SERVER_INSIDE = 500;
    /**
     * 系统时间异常
     */
    public static final int ERRORCODE_TIME_DIFF = 400;


    /**
     * 操作异常
     */
    String MSG_OPERATE_EXCEPTION = "0c02";

    /**
     * 操作成功
     */
    String MSG_OPERATE_SUCCESS = "1c01";


    /**
     * 跳转
     */
    String MSG_CUSTOM_JUMP = "0c03";

    /**
     * 提示
     */
    String MSG_CUSTOM_TIPS = "8888";

    /**
     * 错误
     */
    String MSG_CUSTOM_ERRORMSG = "9999";
}
