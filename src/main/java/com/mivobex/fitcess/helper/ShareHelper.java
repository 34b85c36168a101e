/*
 * Stores the Activity passed to its constructor in the mActivity field.
 */
package com.mivobex.fitcess.helper;

import android.app.Activity;

public class ShareHelper {
    Activity mActivity;

    public ShareHelper(Activity context) {
        mActivity = context;
    }
}
