/*
 * Adds a fixed top gap, in pixels, to list rows after the IRecyclerView's own leading items.
 */
package com.mivobex.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;

/**
 * Gap above each list row. IRecyclerView positions 0 and 1 are its refresh header and header
 * container, so spacing starts at position 2.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if (itemPosition > 1) {
            // Only top is set; the other sides keep whatever outRect held, and positions 0 and 1
            // get no gap.
            outRect.top = space;
        }
    }
}
