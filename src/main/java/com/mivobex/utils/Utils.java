/*
 * Shared helpers: one Otto event bus for the app, course time and date strings formatted through
 * DateUtil, and weekday labels.
 */
package com.mivobex.utils;

import com.squareup.otto.Bus;

public class Utils {

    /**
     * Public and non-final, so it can be swapped; postEvent reads whichever instance is set at
     * call time.
     */
    public static Bus bus = new Bus();

    public static void postEvent(Object event) {
        // new Bus() enforces the main thread, so posting from another thread throws.
        bus.post(event);
    }

    /** The time of day, e.g. "09:30". */
    public static String convertCourseTimeStr(long time) {
        return DateUtil.getStringByFormat(time, "HH:mm");
    }

    /** e.g. "09:30-10:30". */
    public static String getCourseTimeStr(long begin, long end) {
        return convertCourseTimeStr(begin) + "-" + convertCourseTimeStr(end);
    }

    public static String convertDateToString(long time, String pattern) {
        return DateUtil.getStringByFormat(time, pattern);
    }

    /** e.g. "2024-05-06". */
    public static String getDateString(long time) {
        return DateUtil.getStringByFormat(time, DateUtil.dateFormatYMD);
    }

    /** 1 = "周一" ... 7 = "周日"; "" for any other number. */
    public static String getWeek(int week) {
        String[] weeks = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        // 0, 8 or a negative number gives "" rather than an index error.
        return week >= 1 && week <= 7 ? weeks[week - 1] : "";
    }
}
