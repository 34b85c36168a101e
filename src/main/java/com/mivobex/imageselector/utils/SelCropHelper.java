/*
 * Prepares the input and the request for the system crop screen. A caller first passes the picked
 * image's uri through convertUri, which yields a file uri. It then builds the crop Intent from
 * that uri with getImageZoom and starts it. Because input and output are the same uri, the cropped
 * image replaces the copied file.
 */
package com.mivobex.imageselector.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked image into a file the system crop screen can read and write.
 */
public class SelCropHelper {

    /**
     * Copies a content uri's image into a temp file and returns that file's uri; a file uri is
     * returned as it is, and null when the image cannot be read.
     */
    public static Uri convertUri(Uri uri, Context context) {
        // A null uri comes back as null, and a file uri needs no copy.
        if (uri == null || "file".equals(uri.getScheme())) {
            return uri;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            File file = FileUtils.createTmpFile(context);
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int count;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return Uri.fromFile(file);
        } catch (IOException e) {
            return null;
        } finally {
            // Closes the streams on every path, whether the copy succeeded or failed.
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * System crop to a square 300x300 image, written back over the given file.
     */
    public static Intent getImageZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // With return-data false the result goes to the output uri instead of a bitmap inside the
        // returned Intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        return intent;
    }
}
