/*
 * Builds an update prompt that shows either a text body or a progress bar with a percentage, and
 * either one button or a two-button pair. The constructor defaults the modes to Content and
 * Single, and the modes affect visibility only when show calls setLayout. The text, listener and
 * progress setters write straight to the views. builder must run before any setter that touches a
 * view or the Dialog, because it inflates the layout and creates the Dialog.
 */
package com.mivobex.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fitcess.gymapp.R;

public class AlertUpdateDialog {
	public enum ContentMode {
		Content, Progress,
	}

	public enum BtnMode {
		Single, TWO,
	}

	BtnMode btnMode;
	ContentMode contentMode;

	
	Context mContext;
	LinearLayout bgLayout;
	TextView tvTitle;
	ImageView ivCancel;

	TextView tvContent;

	LinearLayout llSingle;
	LinearLayout llTwo;
	Button singleBtn;
	Button negBtn, posBtn;

	LinearLayout llProgress;
	ProgressBar pbProgress;
	TextView tvProgress;

	Dialog mDialog;

	/**
	 * Shorter screen side in pixels; the card is 85% of it.
	 */
	int width;

	public AlertUpdateDialog(Context context) {
		mContext = context;
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		if (dm.widthPixels < dm.heightPixels) {
			width = dm.widthPixels;
		} else {
			width = dm.heightPixels;
		}
		btnMode = BtnMode.Single;
		contentMode = ContentMode.Content;
	}

	public AlertUpdateDialog builder() {
		View contentView = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_update, null);

		bgLayout = (LinearLayout) contentView.findViewById(R.id.lLayout_bg);
		tvTitle = (TextView) contentView.findViewById(R.id.tv_dialog_title);
		ivCancel = (ImageView) contentView.findViewById(R.id.iv_dialog_cancel);
		tvContent = (TextView) contentView.findViewById(R.id.tv_dialog_content);

		llSingle = (LinearLayout) contentView
				.findViewById(R.id.ll_dialog_single);
		llTwo = (LinearLayout) contentView.findViewById(R.id.ll_dialog_two);
		singleBtn = (Button) contentView.findViewById(R.id.btn_dialog_single);
		negBtn = (Button) contentView.findViewById(R.id.btn_dialog_neg);
		posBtn = (Button) contentView.findViewById(R.id.btn_dialog_pos);

		llProgress = (LinearLayout) contentView
				.findViewById(R.id.ll_dialog_progress);
		pbProgress = (ProgressBar) contentView
				.findViewById(R.id.pb_dialog_progress);
		tvProgress = (TextView) contentView
				.findViewById(R.id.tv_dialog_progress);

		mDialog = new Dialog(mContext, R.style.AlertDialogStyle);
		mDialog.setContentView(contentView);

		bgLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (width * 0.85),
				FrameLayout.LayoutParams.WRAP_CONTENT));

		// Progress runs on a 0 to 100 scale and starts empty with a matching label.
		pbProgress.setMax(100);
		pbProgress.setProgress(0);
		tvProgress.setText("0%");

		// The default close action only dismisses. replaceCancelListener swaps it out entirely, so
		// a replacement must dismiss by itself if that is wanted.
		ivCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}
		});
		return this;
	}

	/**
	 * 显示模式
	 * 
	 * @param btnMode
	 * @return
	 */
	public AlertUpdateDialog setBtnMode(BtnMode btnMode) {
		this.btnMode = btnMode;

		return this;
	}

	/**
	 * 设置SingleButton相关内容
	 * 
	 * @param text
	 * @param clickListener
	 * @return
	 */
	public AlertUpdateDialog setSingleButton(String text,
			android.view.View.OnClickListener clickListener) {
		// The listener is attached as given and does not dismiss the dialog.
		singleBtn.setText(text);
		singleBtn.setOnClickListener(clickListener);
		return this;
	}

	/**
	 * 设置TWOButton相关内容
	 * 
	 * @param texts
	 * @param clickListeners
	 * @return
	 */
	public AlertUpdateDialog setTwoButton(String[] texts,
			android.view.View.OnClickListener[] clickListeners) {
		// Only a two-element texts array is applied: index 0 goes to the negative button and index
		// 1 to the positive. clickListeners must then hold at least two entries. Any other length
		// leaves both buttons unchanged.
		if (texts.length == 2) {
			negBtn.setText(texts[0]);
			negBtn.setOnClickListener(clickListeners[0]);

			posBtn.setText(texts[1]);
			posBtn.setOnClickListener(clickListeners[1]);
		}
		return this;
	}

	/**
	 * 显示模式
	 * 
	 * @param contentMode
	 * @return
	 */
	public AlertUpdateDialog setContentMode(ContentMode contentMode) {
		this.contentMode = contentMode;

		return this;
	}

	/**
	 * 点击时能否取消
	 * 
	 * @param cancelable
	 * @return
	 */
	public AlertUpdateDialog setCancelable(boolean cancelable) {
		mDialog.setCancelable(cancelable);

		return this;
	}

	/**
	 * 点击外边能否取消
	 * 
	 * @param cancel
	 * @return
	 */
	public AlertUpdateDialog setCanceledOnTouchOutside(boolean cancel) {
		mDialog.setCanceledOnTouchOutside(cancel);

		return this;
	}

	/**
	 * 是否显示取消按钮
	 * 
	 * @param show
	 * @return
	 */
	public AlertUpdateDialog showCancel(boolean show) {
		if (show) {
			ivCancel.setVisibility(View.VISIBLE);
		} else {
			ivCancel.setVisibility(View.GONE);
		}
		return this;
	}

	/**
	 * 替换取消按钮的监听函数
	 * 
	 * @param listener
	 * @return
	 */
	public AlertUpdateDialog replaceCancelListener(
			android.view.View.OnClickListener listener) {
		ivCancel.setOnClickListener(listener);

		return this;
	}

	/**
	 * 设置标题
	 * 
	 * @param title
	 * @return
	 */
	public AlertUpdateDialog setTitle(String title) {
		tvTitle.setText(title);

		return this;
	}

	/**
	 * 设置内容
	 * 
	 * @param content
	 * @return
	 */
	public AlertUpdateDialog setContent(String content) {
		tvContent.setText(content);

		return this;
	}

	/**
	 * The value is read against the maximum of 100 set in builder, so 45 fills 45% of the bar and
	 * shows "45%". ProgressBar clamps out-of-range values, but the label shows them as given.
	 */
	public void setProgress(int progress) {
		pbProgress.setProgress(progress);
		tvProgress.setText(String.format("%d%%", progress));
	}

	public void show() {
		setLayout();
		mDialog.show();
	}

	public void dissmiss() {
		mDialog.dismiss();
	}

	/**
	 * Each switch sets both sections of its pair, hiding the one not chosen. Calling show again
	 * after changing a mode re-applies the layout.
	 */
	void setLayout() {
		switch (btnMode) {
		case Single:
			llSingle.setVisibility(View.VISIBLE);
			llTwo.setVisibility(View.GONE);

			break;
		case TWO:
			llSingle.setVisibility(View.GONE);
			llTwo.setVisibility(View.VISIBLE);

			break;
		default:
			break;
		}

		switch (contentMode) {
		case Content:
			tvContent.setVisibility(View.VISIBLE);
			llProgress.setVisibility(View.GONE);

			break;
		case Progress:
			tvContent.setVisibility(View.GONE);
			llProgress.setVisibility(View.VISIBLE);

			break;
		default:
			break;
		}
	}
}
