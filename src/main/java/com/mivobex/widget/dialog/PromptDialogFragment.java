/*
 * A dialog fragment shows a title, an optional body text and one confirm button. newInstance puts
 * the strings, and optionally a color resource id, into the arguments Bundle so that they survive
 * re-creation of the fragment. onCreate reads them back, onCreateView inflates and fills the
 * views, and onStart sizes the window and sets its animation once the dialog exists. The confirm
 * button notifies the optional listener and then dismisses the dialog.
 */
package com.mivobex.widget.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fitcess.gymapp.R;

public class PromptDialogFragment extends DialogFragment {

    private TextView title;
    private TextView content;
    private Button confirm;

    private String titleText;
    private String contentText;
    private String buttonText;

    private int contentColor;
    private int width;
    private int height;

    /**
     * Set through a setter and not stored in the arguments, so after the fragment is re-created it
     * is null and the button only dismisses.
     */
    private onDialogButtonClickListener buttonOnClickListener;

    /**
     * contentColor is not stored here, so getInt returns 0 later and onCreateView keeps the
     * layout's text color.
     */
    public static PromptDialogFragment newInstance(String title, String content,String buttonText) {
        PromptDialogFragment f = new PromptDialogFragment();
        Bundle args = new Bundle();
        args.putString("titleText", title);
        args.putString("contentText", content);
        args.putString("buttonText", buttonText);
        f.setArguments(args);
        return f;
    }

    /**
     * contentColor is a color resource id, not a color value, because onCreateView resolves it
     * through getResources().getColor.
     */
    public static PromptDialogFragment newInstance(String title, String content,String buttonText,int contentColor) {
        PromptDialogFragment f = new PromptDialogFragment();
        Bundle args = new Bundle();
        args.putString("titleText", title);
        args.putString("contentText", content);
        args.putString("buttonText", buttonText);
        args.putInt("contentColor", contentColor);
        f.setArguments(args);
        return f;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleText = getArguments().getString("titleText");
        contentText = getArguments().getString("contentText");
        buttonText = getArguments().getString("buttonText");
        contentColor = getArguments().getInt("contentColor");

        setStyle(DialogFragment.STYLE_NORMAL, 0);
    }

    @Override
    public void onStart() {
        super.onStart();

        // getDialog() is null when the fragment is not shown as a dialog, so sizing and the
        // animation are skipped then.
        if (getDialog() != null) {
            setDialogSize();
            getDialog().getWindow().setWindowAnimations(R.style.DialogAnimation);//设置窗口弹出动画
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // requestFeature must run before content is added to the window, which is why it runs here
        // before the view is returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);//除去title栏
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View v = inflater.inflate(R.layout.view_prompt_dialog, container, false);

        title = (TextView) v.findViewById(R.id.tv_title);
        content = (TextView) v.findViewById(R.id.tv_content);
        confirm = (Button) v.findViewById(R.id.btn_confrim);

        title.setText(titleText);
        content.setText(contentText);
        // 0 means no color was given, so the layout's own text color stays.
        if(contentColor != 0){
            content.setTextColor(getResources().getColor(contentColor));
        }

        // An empty or null button text keeps the label from the layout.
        if(!TextUtils.isEmpty(buttonText))
            confirm.setText(buttonText);

        // For empty text the body keeps whatever visibility the layout gives it.
        if(!TextUtils.isEmpty(contentText))//若内容不为空则显示
            content.setVisibility(View.VISIBLE);

        //按钮点击监听
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(buttonOnClickListener != null){
                    buttonOnClickListener.confrimButtonClcik();
                }

                // Dismissal always follows the listener call, whether or not a listener is set.
                getDialog().dismiss();
            }
        });

        return v;
    }

    public interface onDialogButtonClickListener {
        void confrimButtonClcik();
    }

    public void setOnButtonClickListener(onDialogButtonClickListener listener){
        this.buttonOnClickListener = listener;
    }

    private void setDialogSize() {
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setGravity(Gravity.CENTER);//设置窗口位置
        WindowManager w = getActivity().getWindowManager();
        DisplayMetrics d = new DisplayMetrics();
        w.getDefaultDisplay().getMetrics(d);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();//设置窗口大小

        // Portrait and landscape give the same size, e.g. 1080x1920 or 1920x1080 gives 810x480.
        if (d.widthPixels < d.heightPixels) {//竖屏时按屏幕比例设置宽高
            width = (int) (d.widthPixels * 0.75);
            height = (int) (d.heightPixels * 0.25);
        } else {//横屏时按竖屏的宽高
            width = (int) (d.heightPixels * 0.75);
            height = (int) (d.widthPixels * 0.25);
        }

        lp.width = width;
        lp.height = height;
        lp.alpha = 1.0f;        //设置本身透明度
        dialogWindow.setAttributes(lp);
    }
}
