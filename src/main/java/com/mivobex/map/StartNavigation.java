/*
 * Turns a destination point and its name into a navigation URI string.
 */
package com.mivobex.map;

import com.baidu.mapapi.model.LatLng;

public interface StartNavigation {
    String buildNavigationUri(LatLng latLng, String name);

}
