/*
 * Feeds a RecyclerView with CourseView rows from its own list, which setList replaces wholesale.
 * Each row click reports the position, the course and the view to a single listener, if one is
 * set.
 */
package com.mivobex.fitcess.module.home.fragment.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.mivobex.bean.courses.Course;
import com.mivobex.widget.CourseView;

import java.util.ArrayList;
import java.util.List;

/**
 * One day's courses, each row a CourseView. The list holds the caller's Course objects, so changes
 * made to them show after notifyDataSetChanged.
 */
public class CourseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnItemClickListener<Course> mOnItemClickListener;
    /**
     * A separate list object: setList copies the caller's entries in, so later adds or removes on
     * the caller's list have no effect until setList runs again.
     */
    private List<Course> mList = new ArrayList<>();

    public void setOnItemClickListener(OnItemClickListener<Course> listener) {
        mOnItemClickListener = listener;
    }

    /**
     * list must not be null, and an empty list clears all rows.
     */
    public void setList(List<Course> list) {
        mList.clear();
        mList.addAll(list);
        // A full refresh: every visible row rebinds, and no item animations play.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CourseView view = new CourseView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
        };
        // The listener is set once per holder, not on each bind. The position is read at click
        // time, so it follows moves and removals.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // NO_POSITION appears while a row is being removed or before a data change is laid
                // out; such clicks are dropped.
                if (position != RecyclerView.NO_POSITION && mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, mList.get(position), v);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((CourseView) holder.itemView).intData(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
