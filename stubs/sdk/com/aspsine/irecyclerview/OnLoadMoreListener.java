// Stand-in for IRecyclerView's load-more listener (library not served): gets the footer view.
package com.aspsine.irecyclerview;

import android.view.View;

public interface OnLoadMoreListener {
    void onLoadMore(View loadMoreView);
}
