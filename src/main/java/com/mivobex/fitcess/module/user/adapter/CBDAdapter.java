/*
 * Backs a plain list of CBD names using Android's one-line row layout. setDatas replaces the whole
 * list and redraws. getView reuses recycled rows and only sets their text.
 */
package com.mivobex.fitcess.module.user.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivobex.bean.other.CBD;

import java.util.ArrayList;
import java.util.List;

/**
 * CBD names, one row each; row i is CBD i of the list.
 */
public class CBDAdapter extends BaseAdapter {
    private List<CBD> datas = new ArrayList<>();

    public void setDatas(List<CBD> list) {
        // Copies the entries into the adapter's own list, so later changes to the caller's list
        // don't show until setDatas runs again. A null list leaves the adapter empty.
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // The root view of simple_list_item_1 is a TextView, which is why the row itself can
            // be cast below.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(android.R.layout.simple_list_item_1, viewGroup, false);
        }
        ((TextView) view).setText(datas.get(i).name);
        return view;
    }
}
