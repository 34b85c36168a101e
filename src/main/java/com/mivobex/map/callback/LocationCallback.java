/*
 * Signals, with no data, that a location result has arrived.
 */
package com.mivobex.map.callback;

public interface LocationCallback {

    void onReceiveLocation();
}
