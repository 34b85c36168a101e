/*
 * Wraps the Baidu LocationClient in a process-wide singleton that takes a location fix and caches
 * it. init must run before start or stop, which otherwise throw. start begins requests every 1000
 * ms; the listener stops the client on the first result and saves the coordinates to an ACache
 * store unless both equal Double.MIN_VALUE. It then calls and clears any pending callback.
 * getLatLng reads the cached strings back, defaulting to Double.MIN_VALUE.
 */
package com.mivobex.map.locate;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.mivobex.fitcess.MyApp;
import com.mivobex.map.callback.LocationCallback;
import com.mivobex.utils.ACache;

public class BaiduLocationManager {

    private static BaiduLocationManager manager;
    public static final String LAT_CONFIG = "lat";
    public static final String LNG_CONFIG = "lng";
    /**
     * Double.MIN_VALUE is the smallest positive double, 4.9E-324, not a negative number. The SDK
     * reports a failed fix with it, and getLatLng gives it while no fix has been saved.
     */
    public static final double DEFAULT_LATLNG = Double.MIN_VALUE;
    public static final String DEFAULT_LANTLNGSTR = Double.MIN_VALUE + "";
    /**
     * Single static slot: a second start(callback) before a result replaces the first, and it is
     * cleared after one call.
     */
    private static LocationCallback callback = null;

    LocationClient mLocationClient = null;
    BDLocationListener mListener = new MyLocationListener();
    public static final String LOCATIONINFO_CONFIG = "locationInfo";

    private BaiduLocationManager() {

    }

    public static synchronized BaiduLocationManager getInstance() {
        if (manager == null) {
            manager = new BaiduLocationManager();
        }
        return manager;
    }

    public void init(Context context) {
        //声明LocationClient类
        mLocationClient = new LocationClient(context);
        //注册监听函数
        mLocationClient.registerLocationListener(mListener);
        initLocation();
    }

    private void initLocation() {
        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
        option.setOpenGps(true);
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        // Interval in milliseconds between continuous requests; because the listener stops the
        // client on its first result, requests do not continue past it.
        int span = 1000;
        option.setScanSpan(span);//设置发起连续定位请求的间隔
        mLocationClient.setLocOption(option);
    }

    public void start() {
        if (mLocationClient == null) {
            throw new NullPointerException("mLocationClient must be init");
        }
        mLocationClient.start();
    }

    public void start(LocationCallback callback) {
        // Assigns the static field, so the callback belongs to the singleton rather than to this
        // call.
        this.callback = callback;
        start();
    }

    public void stop() {
        if (mLocationClient == null) {
            throw new NullPointerException("mLocationClient must be init");
        }
        mLocationClient.stop();
    }

    public static void saveLatLng(double lat, double lng) {
        // Stored as strings, e.g. 39.98379 is kept as "39.98379" and parsed back by getLatLng.
        getLocationCache().put(LAT_CONFIG, lat + "");
        getLocationCache().put(LNG_CONFIG, lng + "");
    }

    public static LatLng getLatLng() {
        // A missing value becomes DEFAULT_LANTLNGSTR, which parseDouble turns back into
        // Double.MIN_VALUE; a stored non-numeric string throws NumberFormatException.
        double lat = Double.parseDouble(getCached(LAT_CONFIG));
        double lng = Double.parseDouble(getCached(LNG_CONFIG));
        return new LatLng(lat, lng);
    }

    private static String getCached(String key) {
        String value = getLocationCache().getAsString(key);
        return value == null ? DEFAULT_LANTLNGSTR : value;
    }

    private static ACache getLocationCache() {
        // Fetches the ACache named locationInfo under the application context on each call.
        return ACache.get(MyApp.getAppContext(), LOCATIONINFO_CONFIG);
    }

    static class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Stopping first means each start call delivers a single result to this listener.
            getInstance().stop();
            double geoLat = location.getLatitude();
            double geoLng = location.getLongitude();
            // A failed fix keeps the last good location.
            if (geoLat != DEFAULT_LATLNG || geoLng != DEFAULT_LATLNG) {
                saveLatLng(geoLat, geoLng);
            }
            // The callback fires even when the fix was not saved, so callers then read whatever
            // getLatLng holds.
            if (callback != null) {
                callback.onReceiveLocation();
                callback = null;
            }
        }
    }
}
