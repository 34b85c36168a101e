// Stand-in for the Baidu map SDK's BitmapDescriptor (SDK not served): an icon, by resource id.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    /** For tests: the drawable resource of the icon. */
    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
