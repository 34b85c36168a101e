// Stand-in for IRecyclerView's refresh-header callback (library not served): a refresh header view
// that implements it hears when refreshing starts and stops.
package com.aspsine.irecyclerview;

public interface RefreshTrigger {
    void onRefresh();

    void onComplete();
}
