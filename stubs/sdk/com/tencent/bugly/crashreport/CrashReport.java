// Stand-in for Bugly's crash reporter (SDK not served; it reports to a remote server): no-op.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static void initCrashReport(Context context, String appId, boolean debug) {
    }
}
