/*
 * Renders text as a black-on-white QR bitmap, optionally stamps a logo over its centre, and saves
 * the result as a PNG. The ZXing writer yields a module matrix already scaled to the requested
 * size. That matrix is copied pixel by pixel into an ARGB bitmap, the logo is drawn onto the same
 * bitmap, and the bitmap is then compressed to the file. Every failure, from encoding to writing
 * the file, comes back as false.
 */
package com.mivobex.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

public class QRCodeUtil {

    /**
     * Writes a width x height QR code of content, with logo (may be null) in the middle fifth,
     * as a PNG to filePath. False when content is empty or anything fails.
     */
    public static boolean createQRImage(String content, int width, int height, Bitmap logo, String filePath) {
        if (TextUtils.isEmpty(content)) return false;
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            // UTF-8 lets non-Latin content, such as Chinese text, encode correctly.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // High correction keeps the code readable under the logo.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // A one-module quiet zone keeps the border thinner than the writer's default.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            // Pixels are row-major: the pixel at column x, row y sits at index y * width + x.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (logo != null) {
                // The logo box is a fifth of each side and centred, so a 300x300 code gets a 60x60
                // box from (120,120) to (180,180).
                int w = width / 5, h = height / 5;
                // A null source rectangle scales the whole logo into that box.
                new Canvas(bitmap).drawBitmap(logo, null,
                        new Rect((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2), null);
            }
            try (FileOutputStream out = new FileOutputStream(filePath)) {
                // PNG is lossless, so the quality argument has no effect; the stream closes even
                // when compress fails.
                return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
