/*
 * Callback that receives the ProperRatingBar whose rating was picked.
 */
package com.mivobex.widget.rating;

public interface RatingListener {
    void onRatePicked(ProperRatingBar ratingBar);
}
