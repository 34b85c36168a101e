/*
 * Builds a configurable prompt dialog from one inflated layout: a title, a message, a
 * course-detail block, a confirm/cancel button pair and a single wide button. Each setter fills
 * its views and raises a flag. show calls setLayout, which turns those flags into visibility and
 * supplies a default confirm button when neither pair button was set. builder must be called
 * before any setter. The flags are never cleared, so they persist across repeated show calls.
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
import android.widget.TextView;

import com.fitcess.gymapp.R;

public class AlertDialog {
	private Context context;
	private Dialog dialog;
	private LinearLayout lLayout_bg;
	private TextView txt_title;
	private TextView txt_msg;
	private TextView tv_dl_course_name,tv_dl_course_time,tv_dl_course_classname;
	private Button btn_sure;
	private Button btn_neg;
	private LinearLayout ll_display,ll_sure_cancle,ll_go;
	private Button btn_go_order;
	private ImageView iv_cancle,img_line;
	/**
	 * Shorter screen side in pixels; the card width is 85% of it.
	 */
	private int width;
	private boolean showTitle = false;
	private boolean showMsg = false;
	private boolean showPosBtn = false;
	private boolean showNegBtn = false;
	private boolean showAppointName=false;
	private boolean showAppointTime=false;
	private boolean showAppointClassName=false;
	private boolean showBtnGo=false;

	public AlertDialog(Context context) {
		this.context = context;
		DisplayMetrics dm=context.getResources().getDisplayMetrics();
		if(dm.widthPixels<dm.heightPixels){
			width=dm.widthPixels;
		}else{
			width=dm.heightPixels;
		}
	}

	public AlertDialog builder() {
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(
				R.layout.view_alertdialog, null);

		// 获取自定义Dialog布局中的控件
		lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
		txt_title = (TextView) view.findViewById(R.id.tv_title);
		iv_cancle = (ImageView) view.findViewById(R.id.iv_cancle);
		txt_msg = (TextView) view.findViewById(R.id.txt_msg);
		ll_display=(LinearLayout) view.findViewById(R.id.ll_appoint_display);
		tv_dl_course_name = (TextView) view.findViewById(R.id.tv_dl_course_name);
		tv_dl_course_time = (TextView) view.findViewById(R.id.tv_dl_course_time);
		tv_dl_course_classname = (TextView) view.findViewById(R.id.tv_dl_course_classname);
		ll_sure_cancle=(LinearLayout) view.findViewById(R.id.ll_sure_cancle);
		btn_neg = (Button) view.findViewById(R.id.btn_neg);
		btn_sure = (Button) view.findViewById(R.id.btn_pos);
		ll_go=(LinearLayout) view.findViewById(R.id.ll_go_begin);
		btn_go_order = (Button) view.findViewById(R.id.btn_go);
		img_line=(ImageView) view.findViewById(R.id.img_line);
		// The divider starts hidden and is shown only when setLayout shows the button pair.
		img_line.setVisibility(View.GONE);
		
		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.AlertDialogStyle);
		dialog.setContentView(view);

		// 调整dialog背景大小
		lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (width * 0.85),
				FrameLayout.LayoutParams.WRAP_CONTENT));

		return this;
	}


	/**
	 * 设置标题
	 * @param title
	 * @return
	 */
	public AlertDialog setTitleContent(String title) {
		// Hides the close icon, unlike setTitle, which keeps it and wires it to a listener. An
		// empty title falls back to a default label.
		showTitle = true;
		iv_cancle.setVisibility(View.GONE);
		if ("".equals(title)) {
			txt_title.setText("退出登录");
		} else {
			txt_title.setText(title);
		}
		return this;
	}
	/**
	 * 设置标题
	 * @param titleId
	 * @return
	 */
	public AlertDialog setTitleContent(int titleId){
		showTitle=true;
		iv_cancle.setVisibility(View.GONE);
		if("".equals(titleId)){
			txt_title.setText("退出登录");
		}else{
			txt_title.setText(titleId);
		}
		return this;
	}
	/**
	 * 设置标题
	 * 
	 * @param title
	 * @return
	 */
	public AlertDialog setTitle(String title,final View.OnClickListener listener) {
		showTitle = true;
		if ("".equals(title)) {
			txt_title.setText("签到预约");
		} else {
			txt_title.setText(title);
		}
		 // The listener must be non-null because it runs before the dismiss.
		 iv_cancle.setOnClickListener(new View.OnClickListener() {
			 
			 @Override
			 public void onClick(View v) {
				 listener.onClick(v);
				 dialog.dismiss();
			 }
		 });
		return this;
	}

	/**
	 * 设置提示信息
	 * 
	 * @param msg
	 * @return
	 */
	public AlertDialog setSignMsg(String msg) {
		showMsg = true;
		if ("".equals(msg)) {
			txt_msg.setText("给我们一点评价吧！！");
		} else {
			txt_msg.setText(msg);
		}
		return this;
	}
	
	/**
	 * 设置提示信息
	 * 
	 * @param msgId
	 * @return
	 */
	public AlertDialog setSignMsg(int msgId) {
		showMsg = true;
		if ("".equals(msgId)) {
			txt_msg.setText("给我们一点评价吧！！");
		} else {
			txt_msg.setText(msgId);
		}
		return this;
	}

	/**
	 * 设置确定按钮的内容和监听
	 * 
	 * @param text
	 * @param listener
	 * @return
	 */
	public AlertDialog setPositiveButton(String text,
			final View.OnClickListener listener) {
		showPosBtn = true;
		if ("".equals(text)) {
			btn_sure.setText("确定");
		} else {
			btn_sure.setText(text);
		}
		// Each button wrapper runs the caller's listener and then dismisses, so the listener does
		// not need to dismiss and must not be null.
		btn_sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	/**
	 * 设置取消按钮的内容和监听
	 * 
	 * @param text
	 * @param listener
	 * @return
	 */
	public AlertDialog setNegativeButton(String text,
			final View.OnClickListener listener) {
		showNegBtn = true;
		if ("".equals(text)) {
			btn_neg.setText("取消");
		} else {
			btn_neg.setText(text);
		}
		btn_neg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}
	
	/**
	 * Raises all three course-detail flags together, because setLayout shows the block only when
	 * all three are set. Empty strings are written as empty text.
	 */
	public AlertDialog setAppointContent(String name,String time,String classname){
		showAppointName=true;
		showAppointTime=true;
		showAppointClassName=true;
		if("".equals(name)){
			tv_dl_course_name.setText("");
		}else{
			tv_dl_course_name.setText(name);
		}
		if("".equals(time)){
			tv_dl_course_time.setText("");
		}else{
			tv_dl_course_time.setText(time);
		}
		if("".equals(classname)){
			tv_dl_course_classname.setText("");
		}else{
			tv_dl_course_classname.setText(classname);
		}
		return this;
	}
	/**
	 * 设置按钮的内容和监听
	 * @param text
	 * @param listener
	 * @return
	 */
	public AlertDialog setButton(String text,
			final View.OnClickListener listener) {
		showBtnGo = true;
		if ("".equals(text)) {
			// An empty label falls back to the same cancel text the negative button uses.
			btn_go_order.setText("取消");
		} else {
			btn_go_order.setText(text);
		}
		btn_go_order.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	/**
	 * Later blocks override earlier ones. The pair branch hides the course block, and the
	 * wide-button branch hides the pair even when both were set.
	 */
	private void setLayout() {
		if (!showTitle && !showMsg) {
			txt_title.setText("");
			txt_title.setVisibility(View.VISIBLE);
		}

		if (showTitle) {
			txt_title.setVisibility(View.VISIBLE);
		}

		if (showMsg) {
			txt_msg.setVisibility(View.VISIBLE);
		}

		// With no pair button set, this supplies a confirm button that only dismisses. Only that
		// button's text and listener are set here.
		if (!showPosBtn && !showNegBtn) {
			ll_sure_cancle.setVisibility(View.VISIBLE);
			img_line.setVisibility(View.VISIBLE);
			ll_go.setVisibility(View.GONE);
			btn_sure.setText("确定");
			btn_sure.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}

		if (showAppointName&&showAppointTime&&showAppointClassName) {
			ll_display.setVisibility(View.VISIBLE);
			tv_dl_course_name.setVisibility(View.VISIBLE);
			tv_dl_course_time.setVisibility(View.VISIBLE);
			tv_dl_course_classname.setVisibility(View.VISIBLE);
		}
		
		// Course details set together with both pair buttons are hidden. With only one pair button
		// set, neither this branch nor the default branch runs.
		if (showPosBtn && showNegBtn) {
			ll_display.setVisibility(View.GONE);
			ll_go.setVisibility(View.GONE);
			ll_sure_cancle.setVisibility(View.VISIBLE);
			img_line.setVisibility(View.VISIBLE);
			btn_sure.setVisibility(View.VISIBLE);
			btn_neg.setVisibility(View.VISIBLE);
		}
		// The wide button replaces the pair, including the default confirm supplied above.
		if(showBtnGo){
			ll_sure_cancle.setVisibility(View.GONE);
			ll_go.setVisibility(View.VISIBLE);
			btn_go_order.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Layout is resolved at show time, so the setters may run in any order after builder.
	 */
	public void show() {
		setLayout();
		dialog.show();
	}
}
