/*
 * Checks a string against the mobile-number pattern.
 */
package com.mivobex.utils;

public class RegExpUtil {

    /** A mainland mobile number: 11 digits, 1 then 3-9. */
    public static boolean isPhoneNumber(String phone) {
        // matches needs the whole string to fit, so 12 digits, or a number starting with 12,
        // fails.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }
}
