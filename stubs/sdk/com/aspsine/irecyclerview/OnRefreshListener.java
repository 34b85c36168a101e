// Stand-in for IRecyclerView's refresh listener (library not served): called by a pull gesture.
package com.aspsine.irecyclerview;

public interface OnRefreshListener {
    void onRefresh();
}
