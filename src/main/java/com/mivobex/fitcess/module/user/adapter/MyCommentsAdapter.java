/*
 * Shows the user's own comments in a RecyclerView in one of two layouts, picked by the type given
 * to the constructor. Type 1 shows a title bar with class and gym names plus the coach's name and
 * photo. Type 0 hides the bar and shows the gym's name and logo. Both show the text, score, date
 * and an optional image grid, and tapping a grid image opens GridImageActivity at that image.
 * refresh replaces the list and loadMore appends to it. Row clicks go to an optional listener.
 */
package com.mivobex.fitcess.module.user.adapter;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.irecyclerview.IViewHolder;
import com.bumptech.glide.Glide;
import com.mivobex.bean.comment.MyComment;
import com.mivobex.fitcess.R;
import com.mivobex.fitcess.module.home.fragment.GridImageActivity;
import com.mivobex.fitcess.module.home.fragment.adapter.CommentGridAdapter;
import com.mivobex.fitcess.module.home.fragment.adapter.OnItemClickListener;
import com.mivobex.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class MyCommentsAdapter extends RecyclerView.Adapter<MyCommentsAdapter.ViewHolder> {
    private List<MyComment> myComments;
    private Context context;
    private OnItemClickListener<MyComment> mOnItemClickListener;
    /**
     * Fixed for the adapter's lifetime, and it decides which fields onBindViewHolder fills. Only 1
     * and 0 are handled; any other value leaves the views as inflated or as last bound.
     */
    private int type;

    public MyCommentsAdapter(Context context,int type) {
        myComments = new ArrayList<>();
        this.context = context;
        this.type = type;
    }

    /**
     * Sends a ranged insert only when rows already existed and some were added: with 20 rows and
     * 10 new, notifyItemRangeInserted(20, 10). Otherwise it sends a full change notice.
     */
    public void loadMore(List<MyComment> moreList) {
        int startPos = myComments.size();
        int addCount = moreList.size();
        myComments.addAll(moreList);
        if (startPos > 0 && addCount > 0) {
            notifyItemRangeInserted(startPos,addCount);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Clearing first makes startPos 0 in loadMore, so a refresh always sends a full change notice.
     */
    public void refresh(List<MyComment> newList) {
        myComments.clear();
        loadMore(newList);
    }

    public void setOnItemClickListener(OnItemClickListener<MyComment> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    static class ViewHolder extends IViewHolder {
    public ImageView iv_userImage;
    public TextView tv_userName;
    public TextView comment_content;
    public RatingBar ratingBar;
    public GridView gridView;
    public TextView tv_timne;
    public RelativeLayout rlTitle;
    public TextView tv_title_left,tv_title_right;

    public ViewHolder(View itemView) {
        super(itemView);
        iv_userImage = (ImageView) itemView.findViewById(R.id.iv_userImage);
        tv_userName = (TextView) itemView.findViewById(R.id.tv_userName);
        comment_content = (TextView) itemView.findViewById(R.id.comment_content);
        ratingBar = (RatingBar) itemView.findViewById(R.id.rating_bar);
        gridView = (GridView) itemView.findViewById(R.id.gridView);
        tv_timne = (TextView) itemView.findViewById(R.id.tv_time);
        rlTitle = (RelativeLayout) itemView.findViewById(R.id.rl_title);
        tv_title_left = (TextView) itemView.findViewById(R.id.tv_title_left);
        tv_title_right = (TextView) itemView.findViewById(R.id.tv_title_right);
    }
}
    @Override
    public MyCommentsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false);
        final ViewHolder holder = new ViewHolder(v);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, so a recycled holder reports the
                // row it currently shows.
                int position = holder.getIAdapterPosition();
                MyComment myComment = myComments.get(position);
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, myComment, v);
                }
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(MyCommentsAdapter.ViewHolder holder, int position) {
        final MyComment item = myComments.get(position);
        if (type == 1){
            holder.rlTitle.setVisibility(View.VISIBLE);
            holder.tv_title_left.setText(item.className);
            holder.tv_title_right.setText(item.gymName);
            holder.tv_userName.setText(item.coachName);
            holder.comment_content.setText(item.comments);
            holder.ratingBar.setRating(item.score);
            // createTime is formatted as a date only, using DateUtil's year-month-day format.
            holder.tv_timne.setText(DateUtil.getStringByFormat(item.createTime, DateUtil.dateFormatYMD));
            Glide.with(context).load(item.coachPhoto).error(R.mipmap.default_image).into(holder.iv_userImage);
            // A null or empty image list hides the grid, so a recycled row does not keep the
            // previous comment's pictures.
            if(item.images==null||item.images.size()<=0){
                holder.gridView.setVisibility(View.GONE);
            }else {
                holder.gridView.setVisibility(View.VISIBLE);
                // A fresh grid adapter is built on every bind from this comment's image list.
                holder.gridView.setAdapter(new CommentGridAdapter(context,item.images));
                holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(context, GridImageActivity.class);
                        // The cast requires item.images to be an ArrayList at runtime. isDelete
                        // false asks the viewer for view-only mode.
                        intent.putStringArrayListExtra("image", (ArrayList<String>) item.images);
                        intent.putExtra("position",position);
                        intent.putExtra("isDelete",false);
                        context.startActivity(intent);
                    }

                });
            }
        }else if(type == 0){
            // Hides the title bar, so a row recycled from a type 1 bind does not keep showing it.
            holder.rlTitle.setVisibility(View.GONE);
            holder.tv_userName.setText(item.gymName);
            holder.comment_content.setText(item.comments);
            holder.ratingBar.setRating(item.score);
            holder.tv_timne.setText(DateUtil.getStringByFormat(item.createTime, DateUtil.dateFormatYMD));
            // Loads the gym's logo instead of a coach photo, falling back to the default image on
            // error.
            Glide.with(context).load(item.logoImg).error(R.mipmap.default_image).into(holder.iv_userImage);
            if(item.images==null||item.images.size()<=0){
                holder.gridView.setVisibility(View.GONE);
            }else {
                holder.gridView.setVisibility(View.VISIBLE);
                holder.gridView.setAdapter(new CommentGridAdapter(context,item.images));
                holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(context, GridImageActivity.class);
                        intent.putStringArrayListExtra("image", (ArrayList<String>) item.images);
                        intent.putExtra("position",position);
                        intent.putExtra("isDelete",false);
                        context.startActivity(intent);
                    }

                });
            }
        }

    }




    @Override
    public int getItemCount() {
        return myComments == null ? 0 : myComments.size();
    }


}
