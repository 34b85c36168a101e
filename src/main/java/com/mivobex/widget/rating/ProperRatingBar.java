/*
 * Horizontal bar of five star TextViews that together act as one rating control. Each star carries
 * its 1-based rank as a tag; a click turns that tag into a setRating call and then notifies the
 * listener. setRating recolours the stars up to the rating.
 */
package com.mivobex.widget.rating;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivobex.imageselector.utils.DisplayUtils;

/**
 * Row of five ★; tapping the n-th star rates n and tells the listener. 0 means nothing picked.
 */
public class ProperRatingBar extends LinearLayout implements View.OnClickListener {
    private static final int TICKS = 5;
    private int mRating;
    private RatingListener mListener;

    public ProperRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // 4dp of side padding per star, converted to pixels once.
        int pad = DisplayUtils.convertDipToPx(context, 4);
        for (int i = 0; i < TICKS; i++) {
            TextView star = new TextView(context);
            star.setText("★");
            star.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            star.setPadding(pad, 0, pad, 0);
            // Tags run from 1 to 5, so a click on the first star rates 1.
            star.setTag(i + 1);
            star.setOnClickListener(this);
            addView(star);
        }
        // The bar starts at 0 with every star grey.
        setRating(0);
    }

    public int getRating() {
        return mRating;
    }

    public void setRating(int rating) {
        // Clamped to 0..5: setRating(7) gives 5 and setRating(-1) gives 0.
        mRating = Math.max(0, Math.min(rating, TICKS));
        // Star i is lit when i < mRating, so a rating of 3 lights stars 0, 1 and 2.
        for (int i = 0; i < TICKS; i++) {
            ((TextView) getChildAt(i)).setTextColor(i < mRating ? Color.rgb(0xFF, 0xB4, 0x00) : Color.LTGRAY);
        }
    }

    public void setListener(RatingListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        setRating((Integer) v.getTag());
        if (mListener != null) {
            // The listener receives the bar and reads the new value through getRating.
            mListener.onRatePicked(this);
        }
    }
}
