/*
 * Reads screen metrics from the context's resources. Both methods give pixels of the current
 * display.
 */
package com.mivobex.imageselector.utils;

import android.content.Context;

/**
 * Screen size and dp conversion; UiUtil's getScreenWidth and dip2px call these.
 */
public class DisplayUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * For example 16 dp is 48 px at density 3.
     */
    public static int convertDipToPx(Context context, float dip) {
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 1 dp at density 1.5
        // gives 2 px.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
