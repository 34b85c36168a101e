/*
 * Builds a driving-mode Baidu navigation URI from the last saved location to a given point. The
 * origin label and the source company and app names are fixed strings.
 */
package com.mivobex.map;

import android.content.Context;

import com.baidu.mapapi.model.LatLng;
import com.mivobex.map.locate.BaiduLocationManager;

public class StartBaiduNavigationImpl implements StartNavigation {
    @Override
    public String buildNavigationUri(LatLng endLL, String name) {
        // If no location has been saved, both coordinates are Double.MIN_VALUE.
        LatLng startLL = BaiduLocationManager.getLatLng();
        return new BaiduNavigationURI.Builder()
                .setOrigin(startLL.latitude, startLL.longitude, "我的位置")
                .setDestination(endLL.latitude, endLL.longitude, name)
                .setMode(BaiduNavigationURI.Mode.DRIVING)
                .setSrc("示例公司", "示例应用")
                .build()
                .getNavigationUrl();
    }

    public boolean isInstalledBaidu(Context context) {
        return false;
    }
}
