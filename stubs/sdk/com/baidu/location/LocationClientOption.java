// Stand-in for the Baidu location SDK's LocationClientOption (SDK not served). The fix comes from
// a setting here, so mode, GPS and coordinate type change nothing; the scan span is kept.
package com.baidu.location;

public class LocationClientOption {
    int mScanSpan;

    public void setLocationMode(LocationMode mode) {
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
    }

    /** Milliseconds between fixes while started; below 1000 one fix per start. */
    public void setScanSpan(int scanSpan) {
        mScanSpan = scanSpan;
    }

    /**
     * Only one mode is defined here, while the SDK also has Battery_Saving and Device_Sensors.
     */
    public enum LocationMode {
        Hight_Accuracy
    }
}
