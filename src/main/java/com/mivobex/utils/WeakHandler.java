/*
 * A plain Handler subclass bound to an explicit looper.
 */
package com.mivobex.utils;

import android.os.Handler;
import android.os.Looper;

/** A Handler on the given looper; callers post runnables to it. */
public class WeakHandler extends Handler {

    public WeakHandler(Looper looper) {
        // The looper decides which thread runs what is posted.
        super(looper);
    }
}
