// Stand-in for the old WeChat SDK's response base (SDK not served): errCode is one of ErrCode.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String transaction;

    public abstract int getType();

    /**
     * The SDK's ErrCode also defines ERR_SENT_FAILED, ERR_AUTH_DENIED and ERR_UNSUPPORT; only
     * these three exist here.
     */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
    }
}
