/*
 * Extracts the value inside the braces after resultStatus=. The status stays null when the input
 * is null or has no such field.
 */
package com.fitcess.gymapp.wxapi;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads resultStatus from the Alipay result string "resultStatus={9000};memo={...};result={...}".
 */
public class PayResult {
    private String resultStatus;

    public PayResult(String rawResult) {
        if (rawResult == null) return;
        // The lazy .*? stops at the first closing brace, so "resultStatus={9000};memo={x}" yields
        // 9000, without running on into memo.
        Matcher m = Pattern.compile("resultStatus=\\{(.*?)\\}").matcher(rawResult);
        if (m.find()) resultStatus = m.group(1);
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
