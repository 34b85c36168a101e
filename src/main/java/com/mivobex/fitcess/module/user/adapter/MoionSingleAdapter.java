/*
 * Shows a list of MotionTime slots, each as a "begin-end" text with a selected or unselected arrow
 * icon. The list is replaced as a whole through setMotionTimes. getSelect and setSelect keep an
 * int index for callers, starting at -1.
 */
package com.mivobex.fitcess.module.user.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivobex.bean.user.MotionTime;
import com.mivobex.fitcess.R;

import java.util.ArrayList;
import java.util.List;

public class MoionSingleAdapter extends BaseAdapter {
  private List<MotionTime> motionTimes;
    /**
     * -1 until a caller stores an index through setSelect.
     */
    private int select = -1;
    public   MoionSingleAdapter() {
        motionTimes = new ArrayList<>();
    }

    public void setMotionTimes(List<MotionTime> motionTimes) {
        this.motionTimes.clear();
        this.motionTimes.addAll(motionTimes);
        notifyDataSetChanged();
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    @Override
    public int getCount() {
        return motionTimes.size();
    }

    @Override
    public Object getItem(int i) {
        return motionTimes.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Uses the holder pattern: views are looked up once when the row is inflated, and reused rows
     * take their holder from the tag.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {

            holder = new ViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_motion_single, null);
            holder.checkBox = (ImageView) view.findViewById(R.id.iv_motion_plan);
            holder.textView = (TextView) view.findViewById(R.id.tv_motion_plan);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
          MotionTime motionTime=motionTimes.get(i);
        // The slot text joins the two times with a hyphen, for example begin 08:00 and end 09:00
        // give "08:00-09:00".
        holder.textView.setText(motionTime.beginTime+"-"+motionTime.endTime);
        // Only a value of exactly 1 counts as selected; any other value shows the unselected
        // arrow.
        if (motionTime.getIsSelected()==1) {
            holder.checkBox.setImageResource(R.mipmap.ic_arrow_select);
        } else {
            holder.checkBox.setImageResource(R.mipmap.ic_arrow_unselect);
        }
        return view;
    }

    private class ViewHolder {
        public ImageView checkBox;
        public TextView textView;
    }
}
