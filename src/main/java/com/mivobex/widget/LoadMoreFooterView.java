/*
 * Footer whose status drives both its label and whether another page may load. setStatus is the
 * only writer of mStatus, which canLoadMore reads. LOADING and THE_END both block another load.
 */
package com.mivobex.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * List footer showing the load-more state. Loading may start again after GONE or ERROR.
 */
public class LoadMoreFooterView extends FrameLayout {

    public enum Status {
        GONE, LOADING, ERROR, THE_END
    }

    private TextView mTvStatus;
    /**
     * Never null after construction, because the constructor sets GONE.
     */
    private Status mStatus;

    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTvStatus = new TextView(context);
        mTvStatus.setTextColor(Color.GRAY);
        addView(mTvStatus, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Starting in GONE hides the label and lets the first load run.
        setStatus(Status.GONE);
    }

    public void setStatus(Status status) {
        mStatus = status;
        // GONE has no case, so the old text stays but the label is hidden.
        switch (status) {
            case LOADING:
                mTvStatus.setText("加载中…");
                break;
            case ERROR:
                mTvStatus.setText("加载失败");
                break;
            case THE_END:
                mTvStatus.setText("没有更多了");
                break;
        }
        // Visibility is set after the text, for every status.
        mTvStatus.setVisibility(status == Status.GONE ? View.GONE : View.VISIBLE);
    }

    public boolean canLoadMore() {
        return mStatus == Status.GONE || mStatus == Status.ERROR;
    }
}
