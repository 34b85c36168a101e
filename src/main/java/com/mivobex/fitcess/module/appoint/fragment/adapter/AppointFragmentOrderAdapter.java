/*
 * Shows a list of OrderCourse rows in a RecyclerView, where refresh replaces the content and
 * loadMore appends to it, and both end with a full data-set change notice. Each row shows the
 * class name, the gym name and a date followed by a begin-end time range. A scan label is either
 * visible or invisible, decided once by the constructor flag. The click listener is attached once
 * per holder when it is created and looks up the course by the holder's position at click time, so
 * clicks stay correct after later refreshes.
 */
package com.mivobex.fitcess.module.appoint.fragment.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aspsine.irecyclerview.IViewHolder;
import com.mivobex.bean.courses.OrderCourse;
import com.mivobex.fitcess.R;
import com.mivobex.fitcess.module.home.fragment.adapter.OnItemClickListener;
import com.mivobex.utils.UiUtil;
import com.mivobex.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AppointFragmentOrderAdapter extends RecyclerView.Adapter<AppointFragmentOrderAdapter.ViewHolder>{

    /**
     * Fixed at construction and applied to every row's scan label in onBindViewHolder.
     */
    boolean isShow = false;
    boolean isComments = false;

    public AppointFragmentOrderAdapter(boolean isShow){
        this.isShow = isShow;
    }

    private List<OrderCourse> orderCourses = new ArrayList<>();

    /**
     * Clearing first and then delegating to loadMore means one notifyDataSetChanged covers both
     * the removal and the new items.
     */
    public void refresh(List<OrderCourse> orderCourse){
        orderCourses.clear();
        loadMore(orderCourse);
    }

    /**
     * The list's items are appended as given, and a null list would make addAll throw.
     */
    public void loadMore(List<OrderCourse> orderCourse){
        orderCourses.addAll(orderCourse);
        notifyDataSetChanged();
    }


    private OnItemClickListener<OrderCourse> mOnItemClickListener;
    public void setOnItemClickListener(OnItemClickListener<OrderCourse> listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order,parent,false);
        final ViewHolder holder = new ViewHolder(v);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens rather than captured at creation,
                // because holders are reused for different rows.
                int position = holder.getIAdapterPosition();
                // A row that is no longer bound has no position.
                if (position < 0) return;
                OrderCourse course = orderCourses.get(position);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, course, v);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final OrderCourse course = orderCourses.get(position);
        holder.course_name.setText(course.className);
        holder.introduce_name.setText(course.gymName);
        String timeRange = Utils.convertCourseTimeStr(course.beginTime) + "-" + Utils.convertCourseTimeStr(course.endTime);
        // The date part and the time range are joined with no separator, giving the date, then the
        // begin time, a hyphen and the end time.
        holder.course_time.setText(UiUtil.convertDateToString(course.beginTime, "M月d号") + timeRange);

        holder.tv_scanner.setText("扫码签到");
        if (isShow){
            holder.tv_scanner.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE rather than GONE keeps the label's space, so rows lay out the same whether
            // or not the label is shown.
            holder.tv_scanner.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return orderCourses == null ? 0 : orderCourses.size();
    }
    
    /**
     * Looks up the four text views once per inflated row so binding does not search the view tree
     * again.
     */
    static class ViewHolder extends IViewHolder{

        TextView course_name;
        TextView course_time;
        TextView tv_scanner;
        TextView introduce_name;

        public ViewHolder(View itemView) {
            super(itemView);
            course_name = (TextView) itemView.findViewById(R.id.appoint_course_name);
            course_time = (TextView) itemView.findViewById(R.id.appoint_course_time);
            tv_scanner = (TextView) itemView.findViewById(R.id.tv_scanner);
            introduce_name = (TextView)itemView.findViewById(R.id.appoint_course_introduce);
        }
    }
}
