/*
 * Shows a full-width popup menu, inflated from popup_view_photo, with three choice rows and a
 * cancel row. The constructor runs init, then setListener, then window setup. The order matters
 * because setListener attaches handlers to the views that init looks up. Tapping one of the three
 * rows dismisses the window and then reports a fixed code from OnItemClickListener. Tapping cancel
 * or the popup's root view only dismisses it.
 */
package com.mivobex.widget.pop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fitcess.gymapp.R;

public class PhotoPopupWindow extends PopupWindow implements View.OnClickListener {

	private View popupView;
	private LinearLayout llContentView;
	private TextView mTvPopupOne;
	private TextView mTvPopupTwo;
	private TextView mTvPopupThree;
	private TextView mTvPopupCancel;
	private OnItemClickListener itemClickListener;

	@SuppressLint("InflateParams")
	public PhotoPopupWindow(OnItemClickListener itemsOnClick, Context context) {
		init(context);
		setListener();
		// Storing the listener after setListener is fine, because it is read only when a click
		// happens.
		this.itemClickListener = itemsOnClick;
		setContentView(this.popupView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
	}

	private void init(Context context) {

		popupView = View.inflate(context, R.layout.popup_view_photo, null);
		llContentView = (LinearLayout) popupView
				.findViewById(R.id.ll_popup_menu);
		mTvPopupOne = (TextView) popupView.findViewById(R.id.tv_popup_one);
		mTvPopupTwo = (TextView) popupView.findViewById(R.id.tv_popup_two);
		mTvPopupThree = (TextView) popupView.findViewById(R.id.tv_popup_three);
		mTvPopupCancel = (TextView) popupView.findViewById(R.id.tv_popup_cancel);

	}

	private void setListener() {
		mTvPopupOne.setOnClickListener(this);
		mTvPopupTwo.setOnClickListener(this);
		mTvPopupThree.setOnClickListener(this);
		popupView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		mTvPopupCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
	}

	/**
	 * @param isShow
	 * @param text
	 */
	public void showOne(boolean isShow, String text) {
		// GONE removes the row from layout, so the menu shrinks instead of leaving an empty slot.
		if (isShow) {
			mTvPopupOne.setText(text);
			mTvPopupOne.setVisibility(View.VISIBLE);
		} else {
			mTvPopupOne.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_popup_one:
			// Dismissing first means the popup is already closing when the listener runs. A null
			// listener just closes the menu.
			dismiss();
			if (itemClickListener != null)
				itemClickListener.onItemClick(PhotoPopupWindow.OnItemClickListener.ONE);
			break;
		case R.id.tv_popup_two:
			dismiss();
			if (itemClickListener != null)
				itemClickListener.onItemClick(PhotoPopupWindow.OnItemClickListener.TWO);
			break;
		case R.id.tv_popup_three:
			dismiss();
			if (itemClickListener != null)
				itemClickListener.onItemClick(PhotoPopupWindow.OnItemClickListener.THREE);
			break;
		// Cancel and the root view have their own anonymous listeners, so no other id reaches this
		// method.
		default:
			break;
		}
	}

	/**
	 * 弹出窗点击接口
	 */
	public interface OnItemClickListener {
		/**
		 * These are fixed codes passed to onItemClick, not zero-based row positions, despite the
		 * parameter name.
		 */
		int ONE = 0x1e;
		int TWO = 0x2e;
		int THREE = 0x3e;

		void onItemClick(int position);
	}
}
