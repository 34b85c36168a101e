/*
 * Turns bitmaps and image files into JPEG byte arrays. compressBitmapToBytes reads the file's size
 * first, decodes at a power-of-two subsample near the target scale to save memory, then scales
 * exactly and encodes through toJpeg.
 */
package com.mivobex.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {

    /** JPEG bytes of a share thumbnail (WeChat takes at most 32 KB of thumbData). */
    public static byte[] getBitmapBytes(Bitmap bitmap) {
        // Quality is fixed at 85, and the bitmap is neither scaled nor recycled here.
        return toJpeg(bitmap, 85);
    }

    /**
     * The image at path, scaled down to fit maxWidth x maxHeight (0 = no limit; never scaled up),
     * as JPEG bytes of the given quality. An unreadable file gives an empty array.
     */
    public static byte[] compressBitmapToBytes(String path, int maxWidth, int maxHeight, int quality) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeFile(path, options);
        int srcWidth = options.outWidth, srcHeight = options.outHeight;
        float scale = 1f;
        if (maxWidth > 0 && srcWidth > maxWidth) scale = (float) maxWidth / srcWidth;
        // Height is checked against the width-scaled size, so the tighter limit wins. For example,
        // 4000x3000 with limits 1000x500 gives scale 0.25, then 750 exceeds 500, so the scale
        // becomes 1/6.
        if (maxHeight > 0 && srcHeight * scale > maxHeight) scale = (float) maxHeight / srcHeight;
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (options.inSampleSize * 2 * scale <= 1f) options.inSampleSize *= 2;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) return new byte[0];
        // The target size is rounded from the original bounds and is at least 1 px, giving 667x500
        // in the example above.
        int width = Math.max(1, Math.round(srcWidth * scale));
        int height = Math.max(1, Math.round(srcHeight * scale));
        if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
            // createScaledBitmap can return the same bitmap, which must not be recycled in that
            // case.
            if (scaled != bitmap) bitmap.recycle();
            bitmap = scaled;
        }
        byte[] bytes = toJpeg(bitmap, quality);
        bitmap.recycle();
        return bytes;
    }

    private static byte[] toJpeg(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }
}
