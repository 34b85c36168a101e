// Stand-in for the Baidu map SDK's InfoWindow (SDK not served): a view shown over a map point.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
    private final View mView;

    /**
     * Position and yOffset are dropped here, while the SDK shows the view at that point, shifted
     * by yOffset pixels.
     */
    public InfoWindow(View view, LatLng position, int yOffset) {
        mView = view;
    }

    public View getView() {
        return mView;
    }
}
