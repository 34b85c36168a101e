/*
 * Holds MyComment entries for a RecyclerView of item_evaluation rows, each with a gym image,
 * comment button, course and gym names, and day and time texts. setList replaces the list and
 * refresh appends to it. Each change sends either a ranged insert or a full change notice.
 */
package com.mivobex.fitcess.module.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.irecyclerview.IViewHolder;
import com.mivobex.bean.comment.MyComment;
import com.mivobex.fitcess.R;
import com.mivobex.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MyEvaluationAdapter extends RecyclerView.Adapter<MyEvaluationAdapter.ViewHolder> {
    private List<MyComment> myComments;


private Context context;
    public MyEvaluationAdapter(Context context) {
        myComments = new ArrayList<>();
        this.context = context;
    }

    /**
     * Appends rather than replaces. Only an append to a non-empty list with new entries sends a
     * ranged insert: with 5 rows and 3 new, notifyItemRangeInserted(5, 3). Any other case redraws
     * everything.
     */
    public void refresh(List<MyComment> newList) {
        int startPos = myComments.size();
        int addCount = newList.size();
        myComments.addAll(newList);
        if (startPos > 0 && addCount > 0) {
            notifyItemRangeInserted(startPos,addCount);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Clearing first makes startPos 0 in refresh, so replacing the list always sends a full change
     * notice.
     */
    public void setList(List<MyComment> newList) {
        myComments.clear();
        refresh(newList);
    }

    /**
     * Looks up the row's image, button and four text views once per inflated row.
     */
    static class ViewHolder extends IViewHolder {

        ImageView iv_gym;
        Button button_comment;
        TextView course_name;
        TextView gym_name;
        TextView tv_day;
        TextView tv_time;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_gym = (ImageView) itemView.findViewById(R.id.iv_gym);
            button_comment = (Button) itemView.findViewById(R.id.button_comment);
            course_name = (TextView) itemView.findViewById(R.id.course_name);
            gym_name = (TextView) itemView.findViewById(R.id.gym_name);
            tv_day = (TextView) itemView.findViewById(R.id.tv_day);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }

    @Override
    public MyEvaluationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_evaluation, parent, false);
        // No click handling is attached to the row or its button here.
        final ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyEvaluationAdapter.ViewHolder holder, int position) {
        final MyComment item = myComments.get(position);
    }




    @Override
    public int getItemCount() {
        return myComments == null ? 0 : myComments.size();
    }

    /**
     * Joins two converted course times with a hyphen, for example start and end become "start-end"
     * in whatever format Utils.convertCourseTimeStr produces.
     */
    private String getCourseTimeStr(long start, long end) {
        return Utils.convertCourseTimeStr(start) + "-" + Utils.convertCourseTimeStr(end);
    }
}
