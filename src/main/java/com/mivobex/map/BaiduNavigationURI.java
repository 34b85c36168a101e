/*
 * Assembles a Baidu Map direction intent URI as one string. A Builder appends query parts to a
 * StringBuilder seeded with SERVER in the order its setters are called. build closes the text with
 * the intent scheme and package suffix and stores it in a new instance, which getNavigationUrl
 * returns. Mode holds the travel mode strings.
 */
package com.mivobex.map;

import android.net.Uri;
import android.text.TextUtils;

/**
 * API 说明
 * <p/>
 * intent://map/direction?
 * origin=latlng:40.044093,116.281839|name:我的位置
 * &destination=latlng:39.98379,116.32042|name:北京奥林匹克公园
 * &mode=transit
 * &output=html&src=yourAppName|yourAppId#Intent;
 * scheme=bdapp;package=com.baidu.BaiduMap;
 * end
 *
 */
public class BaiduNavigationURI {
    public static final String SERVER = "intent://map/direction?";
    private String navigationUrl;

    private BaiduNavigationURI() {

    }

    private void setNavigationUrl(String navigationUrl) {
        this.navigationUrl = navigationUrl;
    }

    /**
     * Empty text maps to null; an instance made by build always holds at least SERVER plus the
     * suffix, so it is not empty.
     */
    public String getNavigationUrl() {
        return TextUtils.isEmpty(navigationUrl) ? null : navigationUrl;
    }

    public static class Builder {
        /**
         * Only setOrigin omits the leading '&', so the query is well formed when it is called
         * first, right after the '?'; calling a setter twice repeats its parameter.
         */
        StringBuilder sb = new StringBuilder(SERVER);

        public Builder setOrigin(double lat, double lng, String myLoc) {
            // Doubles print through Double.toString, e.g. 40.044093 and 116.281839 give
            // latlng:40.044093,116.281839; only the name is percent-encoded.
            sb.append("origin=latlng:").append(lat).append(",").append(lng).append("|name:").append(Uri.encode(myLoc));
            return this;
        }

        public Builder setDestination(double lat, double lng, String destination) {
            sb.append("&destination=latlng:").append(lat).append(",").append(lng).append("|name:").append(Uri.encode(destination));
            return this;
        }

        /**
         * mode, region and output are appended as given, without encoding.
         */
        public Builder setMode(String mode) {
            sb.append("&mode=").append(mode);
            return this;
        }

        public Builder setRegion(String region) {
            sb.append("&region=").append(region);
            return this;
        }

        public Builder setOutput(String output) {
            sb.append("&output=").append(output);
            return this;
        }

        public Builder setSrc(String companyName, String appName) {
            sb.append("&src=").append(Uri.encode(companyName)).append("|").append(Uri.encode(appName));
            return this;
        }

        /**
         * The suffix is appended to the shared sb, so each build call on one Builder adds it
         * again.
         */
        public BaiduNavigationURI build() {
            sb.append("#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
            BaiduNavigationURI b = new BaiduNavigationURI();
            b.setNavigationUrl(sb.toString());
            return b;
        }
    }


    public interface Mode {
        String DRIVING = "driving";
        String TRANSIT = "transit";
        String WALKING = "walking";
    }
}
