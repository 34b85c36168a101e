/*
 * Shows short toasts through the application context, so no activity is needed.
 */
package com.mivobex.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.mivobex.fitcess.MyApp;

public class ToastUtils {

    /** A short toast; a null or empty message shows nothing. */
    public static void showMessage(String msg) {
        if (TextUtils.isEmpty(msg)) return;
        // Toast.makeText needs a thread with a Looper, normally the main thread.
        Toast.makeText(MyApp.getAppContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
