// Stand-in for the Baidu map SDK's NaviParaOption (SDK not served): a navigation request. No Baidu
// Map app is here to read it, so its points and name are not kept.
package com.baidu.mapapi.navi;

import com.baidu.mapapi.model.LatLng;

public class NaviParaOption {

    public NaviParaOption startPoint(LatLng point) {
        return this;
    }

    public NaviParaOption endPoint(LatLng point) {
        return this;
    }

    public NaviParaOption endName(String name) {
        return this;
    }
}
