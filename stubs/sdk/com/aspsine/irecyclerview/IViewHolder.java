// Stand-in for IRecyclerView's view holder (library not served): knows its index in the app's own
// list, i.e. without the rows IRecyclerView puts before it.
package com.aspsine.irecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class IViewHolder extends RecyclerView.ViewHolder {

    public IViewHolder(View itemView) {
        super(itemView);
    }

    public final int getIAdapterPosition() {
        int position = getAdapterPosition();
        return position == RecyclerView.NO_POSITION
                ? RecyclerView.NO_POSITION : position - IRecyclerView.LEADING_ROWS;
    }
}
