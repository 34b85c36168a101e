// Stand-in for the Baidu map SDK's BaiduMapNavigation (SDK not served): navigation runs in the
// Baidu Map app, which is not installed here, so opening it always fails.
package com.baidu.mapapi.navi;

import android.content.Context;

public class BaiduMapNavigation {

    public static void openBaiduMapNavi(NaviParaOption option, Context context)
            throws BaiduMapAppNotSupportNaviException {
        throw new BaiduMapAppNotSupportNaviException("Baidu Map app is not installed");
    }
}
