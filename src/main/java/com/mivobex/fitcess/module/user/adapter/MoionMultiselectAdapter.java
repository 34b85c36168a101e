/*
 * Draws each motion goal as a row with its name and a selected or unselected arrow icon, using
 * layout_motion_single. updateList puts the caller's goals into the adapter's own list and
 * redraws. Selection is only read in getView and never changed here.
 */
package com.mivobex.fitcess.module.user.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivobex.bean.user.MotionGoal;
import com.mivobex.fitcess.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Multi-choice grid of motion goals. It keeps the caller's MotionGoal objects, so a goal's
 * isSelected set by the caller shows after notifyDataSetChanged.
 */
public class MoionMultiselectAdapter extends BaseAdapter {
    private List<MotionGoal> motionGoals = new ArrayList<>();

    public void updateList(List<MotionGoal> list) {
        // Clearing first means a null list empties the grid instead of keeping the previous goals.
        motionGoals.clear();
        if (list != null) {
            motionGoals.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return motionGoals.size();
    }

    @Override
    public Object getItem(int i) {
        return motionGoals.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_motion_single, viewGroup, false);
        }
        // Any isSelected value other than 1 shows the unselected icon. The icon is set on every
        // bind because recycled rows would otherwise keep the previous goal's icon.
        MotionGoal motionGoal = motionGoals.get(i);
        ((TextView) view.findViewById(R.id.tv_motion_plan)).setText(motionGoal.name);
        ((ImageView) view.findViewById(R.id.iv_motion_plan)).setImageResource(
                motionGoal.getIsSelected() == 1 ? R.mipmap.ic_arrow_select : R.mipmap.ic_arrow_unselect);
        return view;
    }
}
