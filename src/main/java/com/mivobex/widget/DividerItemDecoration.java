/*
 * Subclass of the support library's divider decoration that only passes its arguments through.
 */
package com.mivobex.widget;

import android.content.Context;

/**
 * The support library's list divider; orientation 1 is vertical.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
