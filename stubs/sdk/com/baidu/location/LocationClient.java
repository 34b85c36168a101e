// Stand-in for the Baidu location SDK's LocationClient (SDK not served; it needs a device and
// native libraries). While started it reports a fix to each listener on the main looper: the point
// in the system property "fitcess.location" ("lat,lng"), or Shanghai (31.2304,121.4737). "none"
// reports a failed fix the way the SDK does, with 4.9E-324 (Double.MIN_VALUE) for both.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static final double DEFAULT_LAT = 31.2304;
    private static final double DEFAULT_LNG = 121.4737;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;
    private final Runnable mReport = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            BDLocation location = currentLocation();
            for (BDLocationListener listener : new ArrayList<>(mListeners)) {
                listener.onReceiveLocation(location);
            }
            if (mStarted && mOption.mScanSpan >= 1000) {
                mHandler.postDelayed(this, mOption.mScanSpan);
            }
        }
    };

    /**
     * The context is ignored here, while the Baidu SDK keeps it to bind its location service.
     */
    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void start() {
        if (!mStarted) {
            mStarted = true;
            mHandler.post(mReport);
        }
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mReport);
    }

    private static BDLocation currentLocation() {
        String value = System.getProperty("fitcess.location", "");
        if ("none".equals(value)) {
            return new BDLocation(Double.MIN_VALUE, Double.MIN_VALUE);
        }
        String[] parts = value.split(",");
        if (parts.length == 2) {
            try {
                return new BDLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
            } catch (NumberFormatException e) {
                // falls back to the default point
            }
        }
        return new BDLocation(DEFAULT_LAT, DEFAULT_LNG);
    }
}
