/*
 * A ViewPager with its touch handling switched off, so only code changes its page.
 */
package com.mivobex.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that ignores swipes; its tabs change the page.
 */
public class MViewPaper extends ViewPager {

    public MViewPaper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting lets children receive their touches, and not handling touches means the
        // pager never drags; setCurrentItem still works.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
