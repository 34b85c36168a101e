/*
 * Refresh header for IRecyclerView: a single grey, centred TextView whose text the refresh
 * callbacks set and clear.
 */
package com.mivobex.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.aspsine.irecyclerview.RefreshTrigger;

/**
 * Pull-to-refresh header: shows 正在刷新… while the list refreshes.
 */
public class ClassicRefreshHeaderView extends FrameLayout implements RefreshTrigger {
    private TextView mTvRefresh;

    public ClassicRefreshHeaderView(Context context) {
        super(context);
        mTvRefresh = new TextView(context);
        mTvRefresh.setTextColor(Color.GRAY);
        // The text is empty until onRefresh runs, so the header shows nothing.
        addView(mTvRefresh, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void onRefresh() {
        mTvRefresh.setText("正在刷新…");
    }

    @Override
    public void onComplete() {
        // Clearing the text leaves the view in place but blank until the next refresh.
        mTvRefresh.setText("");
    }
}
