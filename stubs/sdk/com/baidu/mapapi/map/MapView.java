// Stand-in for the Baidu map SDK's MapView (SDK not served; its native libraries cannot load
// here): a plain view that holds one BaiduMap and draws no map.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
    private final BaiduMap mMap = new BaiduMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return mMap;
    }

    // Nothing is drawn or fetched, so the lifecycle calls have nothing to pause or free.
    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }
}
