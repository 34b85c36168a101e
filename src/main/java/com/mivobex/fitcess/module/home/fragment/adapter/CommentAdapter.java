/*
 * Shows comment entries of type GymComment as RecyclerView rows built from the same item layout:
 * user name, text, star score, date, avatar and, when present, a grid of images. setList empties
 * the held list and hands the new entries to refresh, while refresh alone appends a further page.
 * The notice sent to the view depends on whether rows were already held. A tap on a grid image
 * starts GridImageActivity with the full image list, the tapped cell index and delete turned off.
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
import com.mivobex.bean.comment.GymComment;
import com.mivobex.fitcess.R;
import com.mivobex.fitcess.module.home.fragment.GridImageActivity;
import com.mivobex.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：健身房评论Adapter
 */

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {

    /**
     * Filled only through refresh by addAll, so the adapter keeps its own list of entries separate
     * from the lists callers pass in.
     */
    private List<GymComment> mGymComment;

    private Context context;

    public CommentAdapter(Context context) {
        this.context = context;
        mGymComment = new ArrayList<>();
    }

    public void refresh(List<GymComment> gymComment) {
        // Taken before the entries are added, so it marks where the new rows begin: 4 held plus 6
        // new means 6 rows inserted at index 4.
        int positionStart = mGymComment.size();
        int itemCount = gymComment.size();
        mGymComment.addAll(gymComment);
        // An empty start or an empty page falls back to a full reset; passing null fails at the
        // size() call.
        if (positionStart > 0 && itemCount > 0) {
            notifyItemRangeInserted(positionStart, itemCount);
        } else {
            notifyDataSetChanged();
        }
    }

    public void setList(List<GymComment> gymComment) {
        // After the clear refresh sees a start of 0, so replacing the list always ends in
        // notifyDataSetChanged and removed rows vanish.
        mGymComment.clear();
        refresh(gymComment);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GymComment item = mGymComment.get(position);
        holder.tv_userName.setText(item.userName);
        holder.comment_content.setText(item.comments);
        holder.ratingBar.setRating(item.score);
        holder.tv_timne.setText(DateUtil.getStringByFormat(item.createTime, DateUtil.dateFormatYMD));
        Glide.with(context)
                .load(item.photo)
                .error(R.mipmap.default_image)
                .into(holder.iv_userImage);

        // Both branches set visibility because holders are reused; without the GONE branch an
        // imageless comment could keep another row's grid.
        if (item.imageList == null || item.imageList.size() <= 0) {
            holder.gridView.setVisibility(View.GONE);
        } else {
            holder.gridView.setVisibility(View.VISIBLE);
            holder.gridView.setAdapter(new CommentGridAdapter(context, item.imageList));
            holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(context, GridImageActivity.class);
                    // The cast requires imageList to be an ArrayList at runtime, as the extra only
                    // accepts that type.
                    intent.putStringArrayListExtra("image", (ArrayList<String>) item.imageList);
                    // Index of the tapped cell inside the grid, which hides the row position
                    // parameter of onBindViewHolder.
                    intent.putExtra("position", position);
                    intent.putExtra("isDelete", false);
                    context.startActivity(intent);
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return mGymComment == null ? 0 : mGymComment.size();
    }


    /**
     * Caches the row's child views found at inflation so each bind only sets values.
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
