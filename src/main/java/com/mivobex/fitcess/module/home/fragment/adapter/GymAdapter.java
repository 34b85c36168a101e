/*
 * Lists gyms as RecyclerView rows with name, distance text and a centre-cropped logo, each row two
 * fifths of the screen width tall. setList clears and calls append, and append adds a page,
 * choosing a ranged insert notice or a full reset; clear empties everything. A row tap looks up
 * the gym at the holder's current position and passes position, gym and view to the listener set
 * with setOnItemClickListener.
 */
package com.mivobex.fitcess.module.home.fragment.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.irecyclerview.IViewHolder;
import com.bumptech.glide.Glide;
import com.mivobex.bean.gym.Gym;
import com.mivobex.fitcess.MyApp;
import com.mivobex.fitcess.R;
import com.mivobex.utils.UiUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：健身房适配器
 */

public class GymAdapter extends RecyclerView.Adapter<IViewHolder> {

    /**
     * May stay null; clicks are then ignored.
     */
    private OnItemClickListener<Gym> mOnItemClickListener;
    private List<Gym> mList = new ArrayList<>();

    public void setOnItemClickListener(OnItemClickListener<Gym> listener) {
        mOnItemClickListener = listener;
    }

    public void setList(List<Gym> list) {
        mList.clear();
        append(list);
    }

    public void append(List<Gym> list) {
        // Taken before adding, so 8 held and 4 new gyms give an insert of 4 rows at index 8; a
        // start of 0 or an empty page resets the whole list.
        int positionStart = mList.size();
        int itemCount = list.size();
        mList.addAll(list);
        if (positionStart > 0 && itemCount > 0) {
            notifyItemRangeInserted(positionStart, itemCount);
        } else {
            notifyDataSetChanged();
        }
    }

    public void clear() {
        mList.clear();
        notifyDataSetChanged();
    }


    @Override
    public IViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gym, parent, false);
        final GymViewHolder holder = new GymViewHolder(view);
        // Set once per holder; the position is read at click time, so a recycled holder reports
        // its current row, not the row it was created for.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getIAdapterPosition();
                Gym gym = mList.get(position);
                // The gym is fetched before this check, so an out-of-range position throws even
                // with no listener.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, gym, v);
                }
            }
        });

        return holder;
    }


    @Override
    public void onBindViewHolder(IViewHolder holder, int position) {
        GymViewHolder gymViewHolder = (GymViewHolder) holder;
        Gym gym = mList.get(position);
        // Concatenating with "" turns a null name into the text "null" rather than passing null to
        // setText.
        gymViewHolder.gymName.setText(gym.name + "");
        gymViewHolder.distance.setText(UiUtil.getDistanceStr(gym.distance));
        Glide.with(gymViewHolder.itemView.getContext())
                .load(gym.logoImg)
                .centerCrop()
                .into(gymViewHolder.gymLogo);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    static class GymViewHolder extends IViewHolder {

        public ImageView gymLogo;
        public TextView gymName;
        public TextView distance;

        public GymViewHolder(View itemView) {
            super(itemView);
            // Width comes from the application context, so every row is as wide as the screen
            // regardless of its parent.
            int width = UiUtil.getScreenWidth(MyApp.getAppContext());
            // Integer math: a 1080 px wide screen gives rows 432 px tall.
            int height = 2 * width / 5;
            // Non-null because the row was inflated with its parent, which supplies layout params
            // even when not attached.
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.height = height;
            layoutParams.width = width;
            itemView.setLayoutParams(layoutParams);

            gymLogo = (ImageView) itemView.findViewById(R.id.iv_gym);
            gymName = (TextView) itemView.findViewById(R.id.tv_gym_name);
            distance = (TextView) itemView.findViewById(R.id.tv_gym_distance);
        }
    }
}
