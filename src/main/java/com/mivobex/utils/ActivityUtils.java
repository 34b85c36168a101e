/*
 * Starts an activity chosen at run time by a class name given as text. A failure to find it is
 * swallowed.
 */
package com.mivobex.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.Map;

public class ActivityUtils {

    /**
     * Opens the activity named by its full class name (the server's destination_class_name),
     * with params as String extras. An empty or unknown name opens nothing.
     */
    public static void jumpActivityWithClassName(Context context, String className, Map<String, String> params) {
        if (context == null || TextUtils.isEmpty(className)) return;
        // setClassName with the context ties the name to this app's package.
        Intent intent = new Intent().setClassName(context, className);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        if (!(context instanceof Activity)) {
            // Starting from a context that isn't an Activity requires NEW_TASK, or startActivity
            // throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
