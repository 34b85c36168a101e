/*
 * Full-width popup holding a ListView backed by an ArrayAdapter of strings. setDatas replaces the
 * rows. A row click dismisses the popup before the listener receives the index.
 */
package com.mivobex.widget.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down list of strings; picking a row dismisses it and reports the row's index.
 */
public class ListPopupWindow extends PopupWindow {
    private ArrayAdapter<String> mAdapter;
    private OnItemClickListener itemClickListener;

    public ListPopupWindow(Context context) {
        super(context);
        // A growable list backs the adapter, so clear and addAll work on it.
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView listView = new ListView(context);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup is already closed by the time the listener runs.
                dismiss();
                if (itemClickListener != null)
                    itemClickListener.onItemClick(position);
            }
        });
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Gives the window a white background behind the list.
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
        // With a background, outside touches enabled and focus, a touch outside the popup or the
        // back key closes it.
        setFocusable(true);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setDatas(List<String> datas) {
        // ArrayAdapter notifies the list on clear and addAll by default and copies the items into
        // its own list; null datas leaves the popup empty.
        mAdapter.clear();
        if (datas != null) {
            mAdapter.addAll(datas);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
