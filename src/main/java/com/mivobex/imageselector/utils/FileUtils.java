/*
 * Creates an empty .jpg temp file for a camera image: in a camera folder under the external cache
 * when external storage is mounted, otherwise in the internal cache. The name prefix holds the
 * current time in milliseconds, and createTempFile adds its own unique part after it.
 */
package com.mivobex.imageselector.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    public static File createTmpFile(Context context) throws IOException {
        File tmpFile;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File pictureDir = new File(context.getExternalCacheDir().getAbsolutePath() + "/camera");
            String fileName = "ifit_image_" + String.valueOf(System.currentTimeMillis());
            if (pictureDir.exists()) {
                tmpFile = File.createTempFile(fileName, ".jpg", pictureDir);
            } else {
                // The boolean from mkdirs is ignored; if the folder still does not exist,
                // createTempFile throws IOException.
                pictureDir.mkdirs();
                tmpFile = File.createTempFile(fileName, ".jpg", pictureDir);
            }
        } else {
            File cacheDir = context.getCacheDir();
            tmpFile = File.createTempFile("ifit_image_" + String.valueOf(System.currentTimeMillis()), ".jpg", cacheDir);
        }
        return tmpFile;
    }
}
