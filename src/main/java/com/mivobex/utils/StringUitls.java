/*
 * Joins strings with commas.
 */
package com.mivobex.utils;

import android.text.TextUtils;

import java.util.List;

public class StringUitls {

    /** The items joined by commas, e.g. the images field of a comment. */
    public static String convertListToString(List<String> list) {
        // Items are not escaped, so a comma inside an item splits it when read back; an empty list
        // gives "".
        return TextUtils.join(",", list);
    }
}
