// Stand-in for the Baidu map SDK's exception for a missing or too old Baidu Map app (SDK not served).
package com.baidu.mapapi.navi;

public class BaiduMapAppNotSupportNaviException extends Exception {

    public BaiduMapAppNotSupportNaviException(String message) {
        super(message);
    }
}
