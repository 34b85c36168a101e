/*
 * Feeds a GridView one ImageView per image URL. Each image loads through Glide, with a fallback
 * image if the load fails.
 */
package com.mivobex.fitcess.module.home.fragment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mivobex.fitcess.R;

import java.util.List;

/**
 * Square thumbnails of a comment's images; item p is image p of the list.
 */
public class CommentGridAdapter extends BaseAdapter {
    Context mContext;
    List<String> images;

    public CommentGridAdapter(Context context, List<String> images) {
        mContext = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid.
        return images == null ? 0 : images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Casting a recycled cell back to ImageView holds because every cell this adapter makes is
        // an ImageView.
        ImageView imgView = convertView == null ? new ImageView(mContext) : (ImageView) convertView;
        // Square cells: as tall as the grid's current column width.
        imgView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                ((GridView) parent).getColumnWidth()));
        // Loading into a reused view replaces any pending Glide load for its old position, so fast
        // scrolling does not show a stale image.
        Glide.with(mContext).load(images.get(position)).centerCrop().error(R.mipmap.default_image).into(imgView);
        return imgView;
    }
}
