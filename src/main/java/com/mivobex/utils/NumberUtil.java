/*
 * Formats a float to a fixed number of decimals.
 */
package com.mivobex.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class NumberUtil {

    /** value with exactly scale decimals, half up, e.g. formatFloat(30f, 2) = "30.00". */
    public static String formatFloat(float value, int scale) {
        // Going through Float.toString keeps the short decimal form. formatFloat(1.005f, 2) gives
        // "1.01", while the float's exact binary value, just below 1.005, would round to "1.00".
        // NaN or infinity throws NumberFormatException.
        return new BigDecimal(Float.toString(value)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }
}
