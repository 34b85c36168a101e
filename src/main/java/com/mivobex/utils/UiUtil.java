/*
 * Formatting and sizing helpers for views. Most of them delegate to DisplayUtils, DateUtil or
 * Utils, and the rest build display strings or spans by hand.
 */
package com.mivobex.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import com.mivobex.imageselector.utils.DisplayUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class UiUtil {

    public static int dip2px(Context context, float dp) {
        return DisplayUtils.convertDipToPx(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return DisplayUtils.getScreenWidth(context);
    }

    /** The GPS form field: {"lat":31.2,"lng":121.4}. */
    public static String createGpsJson(double lat, double lng) {
        // Built by concatenation, so the values appear exactly as Double.toString prints them,
        // with no rounding.
        return "{\"lat\":" + lat + ",\"lng\":" + lng + "}";
    }

    public static String convertDateToString(long time, String pattern) {
        return DateUtil.getStringByFormat(time, pattern);
    }

    /** symbol + amount, with the symbol at 0.7 of the text size. */
    public static CharSequence getStyleMoney(Context context, String amount, String symbol) {
        SpannableString text = new SpannableString(symbol + amount);
        // The span covers only the symbol's characters: for "¥" and "30.00" it spans index 0 to 1
        // of "¥30.00", and the amount stays at full size.
        text.setSpan(new RelativeSizeSpan(0.7f), 0, symbol.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /** Metres as "850m" below 1 km, else "1.5km". */
    public static String getDistanceStr(double metres) {
        // The cast truncates, so 999.9 gives "999m"; from 1000 up, 1549 gives "1.5km".
        if (metres < 1000) return (int) metres + "m";
        // Locale.US keeps the decimal separator a dot whatever the device locale.
        return String.format(Locale.US, "%.1fkm", metres / 1000);
    }

    /** The weekday label (Utils.getWeek) of date, read with pattern. */
    public static String getWeekNumber(String date, String pattern) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        // A date that does not match pattern throws a ParseException, which goes to the caller.
        calendar.setTime(new SimpleDateFormat(pattern, Locale.CHINA).parse(date));
        // DAY_OF_WEEK runs Sunday = 1 .. Saturday = 7; getWeek takes Monday = 1 .. Sunday = 7.
        return Utils.getWeek((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1);
    }
}
