/*
 * Checks that a path names a regular file that the package manager can parse as an archive; any
 * exception, such as one from a null path, reads as false.
 */
package com.mivobex.utils;

import android.content.Context;

import java.io.File;

public class FileUtil {

    /** True when the apk at apkPath exists and the package manager can read it whole. */
    public static boolean checkAPKState(Context context, String apkPath) {
        try {
            return new File(apkPath).isFile()
                    && context.getPackageManager().getPackageArchiveInfo(apkPath, 0) != null;
        } catch (Exception e) {
            return false;
        }
    }
}
