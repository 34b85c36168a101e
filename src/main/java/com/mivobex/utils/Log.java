/*
 * Error logging that tolerates a null message.
 */
package com.mivobex.utils;

public class Log {

    /** android.util.Log.e, which would throw on a null message. */
    public static void e(String tag, String msg) {
        // A null msg is logged as the text "null".
        android.util.Log.e(tag, String.valueOf(msg));
    }
}
