// Stand-in for the Alipay SDK's PayTask (SDK not served; a billing service). No Alipay app or
// server is here: pay answers "user cancelled" (6001) unless a test's own call set another status.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static volatile String sResultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /** Only a test's own call may set it: the resultStatus later pay calls answer, e.g. "9000". */
    public static void setAnswer(String resultStatus) {
        sResultStatus = resultStatus;
    }

    public String pay(String orderInfo, boolean showLoading) {
        String status = sResultStatus;
        if ("9000".equals(status)) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "}";
        }
        return "resultStatus={" + status + "};memo={" + ("6001".equals(status) ? "用户取消" : "") + "};result={}";
    }
}
