/*
 * Shows a list of Motion entries, each in a MotionView row whose split line alternates between two
 * colors. Taps go to an optional listener along with the position and its Motion.
 */
package com.mivobex.fitcess.module.user.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mivobex.bean.user.Motion;
import com.mivobex.fitcess.R;
import com.mivobex.fitcess.module.home.fragment.adapter.OnItemClickListener;
import com.mivobex.widget.MotionView;

import java.util.ArrayList;
import java.util.List;

public class MoionRadioAdapter extends BaseAdapter {

    private List<Motion> motions;
    private OnItemClickListener<Motion> mOnItemClickListener;

    public MoionRadioAdapter() {
        motions = new ArrayList<>();
    }

    public void setMotion(List<Motion> motions) {
        this.motions.clear();
        this.motions.addAll(motions);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<Motion> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return motions.size();
    }

    @Override
    public Object getItem(int i) {
        return motions.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // The inflated root is cast to MotionView right after this, so the motion_play_item
            // layout must have a MotionView as its root.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.motion_play_item, null);
        }
        MotionView motionView = (MotionView) view;
        final Motion motion = motions.get(i);
        motionView.intData(motion);
        // Even positions get the black line and odd positions the grey one, so positions 0, 1, 2
        // come out black, grey, black.
        if (i % 2 == 1) {
            motionView.setSplitLineColor(R.color.vertical_ind_grey);
        } else {
            motionView.setSplitLineColor(R.color.vertical_ind_black);
        }
        // A new listener is set on every bind and replaces the previous one, so a recycled view
        // reports its current position i. The Motion is looked up again when the tap happens.
        motionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Motion m = motions.get(i);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(i, m, view);
                }
            }
        });
        return view;
    }


}
