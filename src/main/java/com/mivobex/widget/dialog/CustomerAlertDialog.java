/*
 * Builds a dialog with a prompt text, a close icon and an action button, sized from the screen's
 * shorter side. builder() creates the views and the Dialog that setContent, setCustomerBtn and
 * show all use, so it must be called first. Each setter returns this so calls can be chained. Both
 * click handlers run the caller's listener and then dismiss the dialog.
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

/**
 * 拨打联系客服弹出框
 *
 */
public class CustomerAlertDialog {

    private Context context;
    private Dialog dialog;
    private LinearLayout llCustomerBg;
    private ImageView ivCancel;
    private TextView tvPromptContent;
    private Button btnCustomer;

    /**
     * Shorter screen side in pixels, taken once in the constructor, so the dialog width is the
     * same in portrait and landscape.
     */
    private int width;

    private boolean showMsg = false;

    public CustomerAlertDialog(Context context) {
        this.context = context;

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        if (displayMetrics.widthPixels < displayMetrics.heightPixels) {
            width = displayMetrics.widthPixels;
        } else {
            width = displayMetrics.heightPixels;
        }
    }

    public CustomerAlertDialog builder() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.view_customer_dialog, null);

        llCustomerBg = (LinearLayout) view.findViewById(R.id.ll_customer_bg);
        ivCancel = (ImageView) view.findViewById(R.id.iv_cancle);
        tvPromptContent = (TextView) view.findViewById(R.id.tv_prompt_content);
        btnCustomer = (Button) view.findViewById(R.id.btn_contact_customer);

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        // Width is 85% of the shorter side; e.g. a 1080x1920 screen gives (int)(1080 * 0.85) = 918
        // pixels, with the height following the content.
        llCustomerBg.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (width * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));

        return this;
    }

    /**
     * content goes to setText(int), so it is used as a string resource id. listener must not be
     * null, because the close icon calls it before dismissing.
     */
    public CustomerAlertDialog setContent(int content, final View.OnClickListener listener) {

        if("".equals(content)){
            tvPromptContent.setText("欢迎拨打客服电话400-000-0000");
        }else {
            tvPromptContent.setText(content);
        }
        ivCancel.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });

        return this;
    }

    public CustomerAlertDialog setCustomerBtn(String customer,final View.OnClickListener listener) {
        // An empty label falls back to the default button text; any other value, null included, is
        // passed to setText unchanged.
        if("".equals(customer)){
            btnCustomer.setText("联系客服");
        }else {
            btnCustomer.setText(customer);
        }
        // listener must not be null; it runs first and the dialog is dismissed afterwards, even if
        // the listener opens something else.
        btnCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(view);
                dialog.dismiss();
            }
        });

        return this;
    }

    public void show() {
        dialog.show();
    }

}
