/*
 * Builds full-width header and footer views for refreshable lists: a ClassicRefreshHeaderView 56dp
 * tall and a LoadMoreFooterView 40dp tall.
 */
package com.mivobex.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.mivobex.utils.UiUtil;

public class RefreshViewFactory {

    public static View getRefreshHeader(Context context){
        ClassicRefreshHeaderView classicRefreshHeaderView = new ClassicRefreshHeaderView(context);
        // Heights are given in dp and turned into pixels for the given context by UiUtil.dip2px,
        // so they scale with screen density.
        classicRefreshHeaderView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                UiUtil.dip2px(context,56)));

        return classicRefreshHeaderView;

    }

    public static View getLoaderMoreFooter(Context context){
        LoadMoreFooterView loadMoreFooterView = new LoadMoreFooterView(context);
        loadMoreFooterView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, UiUtil.dip2px(context, 40)));
        return loadMoreFooterView;
    }
}
