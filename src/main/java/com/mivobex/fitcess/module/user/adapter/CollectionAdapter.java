/*
 * Shows a list of saved gyms in a RecyclerView, one item_collection row per CollectionGym, with
 * logo, name, address and score. Callers fill the list with setList to replace it or refresh to
 * append a page, and each append sends the RecyclerView either a ranged insert or a full change
 * notice. Row clicks go to a listener the caller sets, which gets the row position, its gym and
 * the clicked view.
 */
package com.mivobex.fitcess.module.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.aspsine.irecyclerview.IViewHolder;
import com.bumptech.glide.Glide;
import com.mivobex.bean.gym.CollectionGym;
import com.mivobex.fitcess.R;
import com.mivobex.fitcess.module.home.fragment.adapter.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.ViewHolder> {
    private List<CollectionGym> mCollect;
    private Context context;
    private OnItemClickListener<CollectionGym> mOnItemClickListener;
    public CollectionAdapter(Context context) {
        this.context = context;
        mCollect = new ArrayList<>();
    }

    public void setOnItemClickListener(OnItemClickListener<CollectionGym> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Appends to the current list rather than replacing it. A ranged insert is sent only when rows
     * already existed and some were added: with 10 rows and 5 new, notifyItemRangeInserted(10, 5).
     * A first page (startPos 0) or an empty page falls back to notifyDataSetChanged.
     */
    public void refresh(List<CollectionGym> collects) {
        int startPos = mCollect.size();
        int addCount = collects.size();
        mCollect.addAll(collects);
        if (startPos > 0 && addCount > 0) {
            notifyItemRangeInserted(startPos,addCount);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Clearing first makes startPos 0 inside refresh, so a replace always ends in a full change
     * notice.
     */
    public void setList(List<CollectionGym> collects) {
        mCollect.clear();
        refresh(collects);
    }

    /**
     * Same as setList with an empty list: the rows go away and the view is fully redrawn.
     */
    public void clearGyms(){
        mCollect.clear();
        notifyDataSetChanged();
    }

    @Override
    public CollectionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_collection, parent, false);
        final ViewHolder holder = new ViewHolder(v);
        // The click listener is attached once, when the holder is created. The position is read
        // when the click happens, not captured at creation, so a recycled holder reports the row
        // it shows now.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    int position = holder.getIAdapterPosition();
                    // A row that is no longer bound has no position.
                    if (position < 0) return;
                    CollectionGym collection = mCollect.get(position);
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position, collection, v);
                    }

            }
        });
        return holder;
    }



    @Override
    public void onBindViewHolder(CollectionAdapter.ViewHolder holder, int position) {
    CollectionGym item = mCollect.get(position);
        holder.rBar.setRating(item.score_avg);
        // Concatenating with an empty string turns the number into text.
        holder.tvNum.setText(item.score_avg+"");
        holder.tvName.setText(item.name);
        holder.tvContent.setText(item.address);
        // Each bind starts a new image load into the same ImageView, so a recycled row shows the
        // current gym's logo.
        Glide.with(context).load(item.logoImg).centerCrop().into(holder.ivCollectionImg);
    }

    @Override
    public int getItemCount() {
        return mCollect == null ? 0 : mCollect.size();
    }


   /**
    * Looks up the row's child views once, so binding does not search the layout again.
    */
   static class ViewHolder extends IViewHolder {
        public ImageView ivCollectionImg;
        TextView tvName;
        RatingBar rBar;
        TextView tvNum;
        TextView tvContent;

        public ViewHolder(View itemView) {
            super(itemView);
            ivCollectionImg = (ImageView)itemView.findViewById(R.id.ivCollectionImg);
            tvName = (TextView) itemView.findViewById(R.id.tvGymName);
            rBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
            tvNum = (TextView) itemView.findViewById(R.id.gym_score);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
}
