// Stand-in for Qiniu's UploadManager (cloud storage SDK stand-in, so nothing leaves the host):
// stores the bytes under the key in a local folder (system property "qiniu.dir", or
// java.io.tmpdir/qiniu) and completes on the main looper. A null key stores under the content
// hash; an upload without a token fails.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class UploadManager {
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public void put(byte[] data, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        String storedKey = key;
        ResponseInfo info;
        JSONObject response = null;
        if (token == null || token.isEmpty()) {
            info = new ResponseInfo("invalid token");
        } else if (options != null && options.cancellationSignal != null && options.cancellationSignal.isCancelled()) {
            info = new ResponseInfo("cancelled by user");
        } else {
            // The bytes are written on the caller's thread before the completion is posted, while
            // the SDK uploads in the background.
            try {
                // This is the hex SHA-1 of the data, not the Qiniu etag that the service returns
                // and uses as the key when none is given.
                String hash = sha1(data);
                if (storedKey == null) {
                    storedKey = hash;
                }
                File file = new File(System.getProperty("qiniu.dir",
                        System.getProperty("java.io.tmpdir") + File.separator + "qiniu"), storedKey);
                file.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(file);
                try {
                    out.write(data);
                } finally {
                    out.close();
                }
                response = new JSONObject().put("key", storedKey).put("hash", hash);
                info = new ResponseInfo(null);
            } catch (IOException | JSONException e) {
                info = new ResponseInfo(e.toString());
            }
        }
        // Progress is reported once, as 1.0 and only on success, while the SDK reports it as the
        // bytes go out.
        complete(storedKey, info, response, handler, info.isOK() && options != null ? options.progressHandler : null);
    }

    public void put(String filePath, String key, String token, UpCompletionHandler handler, UploadOptions options) {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        try {
            InputStream in = new FileInputStream(filePath);
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    data.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            complete(key, new ResponseInfo(e.toString()), null, handler, null);
            return;
        }
        put(data.toByteArray(), key, token, handler, options);
    }

    private void complete(final String key, final ResponseInfo info, final JSONObject response,
                          final UpCompletionHandler handler, final UpProgressHandler progress) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (progress != null) {
                    progress.progress(key, 1.0);
                }
                handler.complete(key, info, response);
            }
        });
    }

    private static String sha1(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
