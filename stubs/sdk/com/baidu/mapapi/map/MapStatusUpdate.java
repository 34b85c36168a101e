// Stand-in for the Baidu map SDK's MapStatusUpdate (SDK not served): a camera change; no map is
// drawn here, so it carries nothing.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {

    MapStatusUpdate() {
    }
}
