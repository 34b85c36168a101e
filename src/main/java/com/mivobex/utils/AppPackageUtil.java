/*
 * Reads facts about the installed app and the device from the package manager and settings.
 * Failures give "" or null instead of exceptions.
 */
package com.mivobex.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.mivobex.fitcess.MyApp;

public class AppPackageUtil {

    /** The app's versionName, or "" when it has none. */
    public static String getAppVersionName() {
        // Uses the application context, so callers don't have to pass one.
        Context context = MyApp.getAppContext();
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Settings.Secure.ANDROID_ID; the IMEI is not readable by ordinary apps on current Android. */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** A meta-data value of the application element, or null. */
    public static String getAppMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares none. Numbers and booleans come back
            // through toString, for example 5 as "5".
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
