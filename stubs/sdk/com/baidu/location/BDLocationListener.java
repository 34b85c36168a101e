// Stand-in for the Baidu location SDK's listener (SDK not served): hears each fix.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
