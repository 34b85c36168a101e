/*
 * Formats a millisecond timestamp with the given pattern, in the device's default time zone.
 */
package com.mivobex.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /** Zero-padded and year first, so formatted dates compare correctly as strings. */
    public static final String dateFormatYMD = "yyyy-MM-dd";

    public static String getStringByFormat(long milliseconds, String format) {
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(milliseconds));
    }
}
