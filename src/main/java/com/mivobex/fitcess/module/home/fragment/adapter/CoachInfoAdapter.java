/*
 * Shows comment entries of type ScoreList as rows of a RecyclerView, each with user name, text,
 * star score, date, avatar and an optional grid of attached images. Callers load a fresh list with
 * setList, which empties the held list and then runs refresh, and add more pages with refresh
 * alone. refresh picks between a ranged insert notice and a full reset. Tapping a grid image opens
 * GridImageActivity with the whole image list, the tapped index and a delete flag set to false.
 */
package com.mivobex.fitcess.module.home.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.aspsine.irecyclerview.IViewHolder;
import com.bumptech.glide.Glide;
import com.mivobex.bean.comment.ScoreList;
import com.mivobex.fitcess.R;
import com.mivobex.fitcess.module.home.fragment.GridImageActivity;
import com.mivobex.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 获取教练评论Adapter
 */

public class CoachInfoAdapter extends RecyclerView.Adapter<CoachInfoAdapter.ViewHolder> {


    /**
     * The adapter owns this list; refresh copies entries in with addAll, so later adds or removals
     * on the caller's list do not change it.
     */
    private List<ScoreList> coachComments = new ArrayList<>();
    private Context context;

    public CoachInfoAdapter(Context context) {
        this.context = context;
    }


    public void refresh(List<ScoreList> scoreLists) {
        // Read before addAll, so it is the index of the first new row: 10 held rows plus 5 new
        // ones give an insert of 5 rows at index 10.
        int positionStart = coachComments.size();
        int itemCount = scoreLists.size();
        coachComments.addAll(scoreLists);
        // The first page (start 0) and an empty page take the full reset instead; a null argument
        // throws at size() above.
        if (positionStart > 0 && itemCount > 0) {
            notifyItemRangeInserted(positionStart, itemCount);
        } else {
            notifyDataSetChanged();
        }
    }

    public void setList(List<ScoreList> scoreListList) {
        // Clearing first makes positionStart 0 inside refresh, so a new list always takes the full
        // reset, which also drops the old rows.
        coachComments.clear();
        refresh(scoreListList);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ScoreList item = coachComments.get(position);
        holder.tv_userName.setText(item.userName);
        holder.comment_content.setText(item.comments);
        holder.ratingBar.setRating(item.score);
        holder.tv_timne.setText(DateUtil.getStringByFormat(item.createTime, DateUtil.dateFormatYMD));
        Glide.with(context)
                .load(item.photo)
                .error(R.mipmap.default_image)
                .into(holder.iv_userImage);

        // Rows are recycled, so visibility is set on both branches; otherwise a comment without
        // images could show an earlier row's grid.
        if (item.images == null || item.images.size() <= 0) {
            holder.gridView.setVisibility(View.GONE);
        } else {
            holder.gridView.setVisibility(View.VISIBLE);
            holder.gridView.setAdapter(new CommentGridAdapter(context, item.images));
            holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(context, GridImageActivity.class);
                    // putStringArrayListExtra needs an ArrayList, so images must be one at runtime
                    // or this cast throws ClassCastException.
                    intent.putStringArrayListExtra("image", (ArrayList<String>) item.images);
                    // This position is the tapped grid cell, not the row index of
                    // onBindViewHolder, which it hides.
                    intent.putExtra("position", position);
                    intent.putExtra("isDelete", false);
                    context.startActivity(intent);
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return coachComments == null ? 0 : coachComments.size();
    }

    /**
     * Holds the row's views, looked up once when the row is inflated, so binding does no view
     * searches.
     */
    static class ViewHolder extends IViewHolder {
        public ImageView iv_userImage;
        public TextView tv_userName;
        public TextView comment_content;
        public RatingBar ratingBar;
        public GridView gridView;
        public TextView tv_timne;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_userImage = (ImageView) itemView.findViewById(R.id.iv_userImage);
            tv_userName = (TextView) itemView.findViewById(R.id.tv_userName);
            comment_content = (TextView) itemView.findViewById(R.id.comment_content);
            ratingBar = (RatingBar) itemView.findViewById(R.id.rating_bar);
            gridView = (GridView) itemView.findViewById(R.id.gridView);
            tv_timne = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
