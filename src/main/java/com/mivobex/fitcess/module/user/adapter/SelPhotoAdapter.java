/*
 * Backs a grid of selected photo paths followed by one camera cell. Callers add or remove single
 * paths, swap in a whole list with setData, or replace the contents with refresh, and each call
 * notifies the view so getView rebinds. getView reuses a FrameLayout that wraps one ImageView
 * sized from the stored dimensions, then loads either the camera image or the path through Glide.
 */
package com.mivobex.fitcess.module.user.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mivobex.fitcess.R;

import java.util.ArrayList;
import java.util.List;

public class SelPhotoAdapter extends BaseAdapter {
	Context mContext;
	/**
	 * Starts as an empty list. setData replaces it with the caller's own list, so later adds,
	 * remove and refresh change that caller's list.
	 */
	List<String> paths;
	int photoWidth;
	int photoHeight;
	
	public SelPhotoAdapter(Context context) {
		mContext = context;
		paths = new ArrayList<String>();
	}
	public void adds(String path){
		paths.add(path);
		notifyDataSetChanged();
	}
	public void remove(String path){
		paths.remove(path);
		notifyDataSetChanged();
	}
	/**
	 * Argument order is height then width, the reverse of the fields it sets.
	 */
	public void setData(List<String> list,int photoHeight,int photoWidth){
		this.paths = list;
		this.photoWidth = photoWidth;
		this.photoHeight = photoHeight;
		notifyDataSetChanged();
	}
	public void refresh(List<String> list){
		paths.clear();
		paths.addAll(list);
		notifyDataSetChanged();
	}
	// One extra cell at the end for the camera button
	@Override
	public int getCount() {
		return paths == null ? 1 : paths.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return position == paths.size()+1 ? null : paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			ImageView imgView = new ImageView(mContext);
			imgView.setLayoutParams(new ViewGroup.LayoutParams(photoWidth, photoHeight));
			FrameLayout frameLayout = new FrameLayout(mContext);
			frameLayout.setLayoutParams(new AbsListView.LayoutParams(photoWidth, photoHeight));
			frameLayout.addView(imgView);
			convertView = frameLayout;
		}
		ImageView imgView = (ImageView) ((FrameLayout)convertView).getChildAt(0);
		// The last position is always the camera cell; with three paths getCount is 4, so position
		// 3 shows the camera image and positions 0 to 2 load paths.
		if(position == getCount()-1){
			Glide.with(mContext).load(R.mipmap.img_camera).centerCrop().into(imgView);
		}else{
			Glide.with(mContext).load(getItem(position).toString().trim())
					.centerCrop().error(R.mipmap.ic_default_header).into(imgView);
		}
		return convertView;
	}
}
