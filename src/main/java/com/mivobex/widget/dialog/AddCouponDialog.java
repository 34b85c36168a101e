/*
 * Builds a coupon-code entry dialog with a close icon, a code field and a confirm button, sized to
 * 85% of the screen's shorter side. builder must run first because it creates the dialog and finds
 * every view that the setters, getText and show use. The caller then sets the hint and the button,
 * reads the entered code and shows or dismisses it.
 */
package com.mivobex.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fitcess.gymapp.R;

public class AddCouponDialog {

	private Context context;
	private Dialog dialog;
	private LinearLayout llCustomerBg;
	public EditText edPromptContent;
	private Button btnCustomer;
	private ImageView ivCancel;
	/**
	 * Shorter of the screen's width and height, so the card size does not change with orientation.
	 */
	private int width;
	public AddCouponDialog(Context context){
		this.context=context;
		DisplayMetrics dm=context.getResources().getDisplayMetrics();
		if(dm.widthPixels<dm.heightPixels){
			width=dm.widthPixels;
		}else{
			width=dm.heightPixels;
		}
	}
	public AddCouponDialog builder(){
		View view=LayoutInflater.from(context).inflate(R.layout.view_addcoupon_dialog, null);
		llCustomerBg=(LinearLayout) view.findViewById(R.id.ll_customer_bg);
		ivCancel=(ImageView) view.findViewById(R.id.iv_cancle);
		btnCustomer=(Button) view.findViewById(R.id.btn_contact_customer);		
		edPromptContent=(EditText) view.findViewById(R.id.et_couponNum);
		dialog=new Dialog(context,R.style.AlertDialogStyle);
		dialog.setContentView(view);
		// A 1080-pixel short side gives a 918-pixel-wide card.
		llCustomerBg.setLayoutParams(new FrameLayout.LayoutParams((int)(width*0.85),FrameLayout.LayoutParams.WRAP_CONTENT));
		ivCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();				
			}
		});
		
		return this;
	}
	
	/**
	 * 设置输入框提示
	 * 
	 * @param editText
	 * @return
	 */
	public AddCouponDialog setEditText(String editText) {
		// Only an empty string sets the default hint; any other value leaves the layout's hint in
		// place.
		if ("".equals(editText)) {
			edPromptContent.setHint("请输入优惠券活动码");
		}
		return this;
	}
	
	public String getText(){
		String text=edPromptContent.getText().toString();
		return text;
	}

	/**
	 * 设置确认按钮内容和监听
	 * 
	 * @param customer
	 * @param listener
	 * @return
	 */
	public AddCouponDialog setCouponBtn(String customer,
			View.OnClickListener listener) {
		// The listener is attached as given and does not dismiss the dialog on its own.
		if ("".equals(customer)) {
			btnCustomer.setText("确认添加");
		} else {
			btnCustomer.setText(customer);
		}
		btnCustomer.setOnClickListener(listener);
		return this;
	}

	public void show() {
		dialog.show();
	}
	public void dissmiss(){
		dialog.dismiss();
	}
	
	
}
