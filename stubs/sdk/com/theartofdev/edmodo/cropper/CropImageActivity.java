// Stand-in for Android-Image-Cropper's crop screen (library not served): crops the source image
// at once to the centred area of the requested aspect ratio, masks it to an oval for OVAL, scales
// it to the requested size, writes it to the cache dir and returns its file uri.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        try {
            data.putExtra(CropImage.EXTRA_RESULT_URI, crop(getIntent()));
            setResult(RESULT_OK, data);
        } catch (IOException e) {
            data.putExtra(CropImage.EXTRA_RESULT_ERROR, e);
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, data);
        }
        finish();
    }

    private Uri crop(Intent request) throws IOException {
        Uri source = request.getParcelableExtra(CropImage.EXTRA_SOURCE);
        if (source == null) {
            throw new IOException("no image to crop");
        }
        Bitmap bitmap;
        InputStream in = getContentResolver().openInputStream(source);
        try {
            bitmap = BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
        if (bitmap == null) {
            throw new IOException("cannot decode " + source);
        }
        int aspectX = request.getIntExtra(CropImage.EXTRA_ASPECT_X, 0);
        int aspectY = request.getIntExtra(CropImage.EXTRA_ASPECT_Y, 0);
        int cropW = bitmap.getWidth();
        int cropH = bitmap.getHeight();
        if (aspectX > 0 && aspectY > 0) {
            if ((long) cropW * aspectY > (long) cropH * aspectX) {
                cropW = Math.max(1, cropH * aspectX / aspectY);
            } else {
                cropH = Math.max(1, cropW * aspectY / aspectX);
            }
        }
        int outW = request.getIntExtra(CropImage.EXTRA_WIDTH, 0);
        int outH = request.getIntExtra(CropImage.EXTRA_HEIGHT, 0);
        if (outW <= 0 || outH <= 0) {
            outW = cropW;
            outH = cropH;
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - cropW) / 2,
                (bitmap.getHeight() - cropH) / 2, cropW, cropH);
        Bitmap scaled = Bitmap.createScaledBitmap(cropped, outW, outH, true);
        // The library only draws an oval overlay and returns a rectangular crop, leaving masking
        // to CropImage.toOvalBitmap; this stub masks the result to an oval itself and saves it as
        // PNG.
        boolean oval = request.getSerializableExtra(CropImage.EXTRA_SHAPE) == CropImageView.CropShape.OVAL;
        Bitmap result = scaled;
        if (oval) {
            result = Bitmap.createBitmap(outW, outH, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            canvas.drawOval(new RectF(0, 0, outW, outH), paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(scaled, 0, 0, paint);
        }
        File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + (oval ? ".png" : ".jpg"));
        OutputStream out = new FileOutputStream(file);
        try {
            result.compress(oval ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        return Uri.fromFile(file);
    }
}
