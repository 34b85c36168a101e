/*
 * Callback giving a tapped row's position, its data item and the clicked view.
 */
package com.mivobex.fitcess.module.home.fragment.adapter;

import android.view.View;

public interface OnItemClickListener<T> {
    void onItemClick(int position, T item, View view);
}
