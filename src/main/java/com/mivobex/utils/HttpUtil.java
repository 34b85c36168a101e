/*
 * Signs a string with HMAC-SHA1 under a key and returns the digest as Base64 text.
 */
package com.mivobex.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HttpUtil {

    /** Base64 (no line breaks) of HMAC-SHA1(data, key), both taken as UTF-8; "" on failure. */
    public static String HmacSHA1Encrypt(String data, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            // NO_WRAP keeps the output on one line; a 20-byte SHA1 digest always encodes to 28
            // characters.
            return Base64.encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            // A null key or null data throws inside the try and ends here with the empty result.
            return "";
        }
    }
}
