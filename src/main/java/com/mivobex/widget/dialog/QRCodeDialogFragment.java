/*
 * A dialog fragment shows a QR image that encodes a string from its arguments, plus an action text
 * whose visibility depends on a type code. onCreateView inflates the layout and starts
 * createQRCode, which fills the ImageView later from a worker thread. onStart then sizes the
 * window from the screen metrics. Tapping the action text notifies an optional listener and leaves
 * the dialog open.
 */
package com.mivobex.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.fitcess.gymapp.R;
import com.mivobex.utils.QRCodeUtil;

import java.io.File;

public class QRCodeDialogFragment extends DialogFragment {

    private ImageView QRCodeView;
    private TextView actionView;

    /**
     * Type code from the arguments. Values 10 and 20 make the action text visible; any other
     * value, including 0 when none was stored, leaves the visibility from the layout.
     */
    private int type;
    private int width;
    private int height;

    /**
     * The text to encode, read in onCreate and used by the worker thread in createQRCode.
     */
    private String content;

    private onDialogButtonClickListener buttonOnClickListener;

    /**
     * Both values go into the arguments Bundle so that a re-created fragment restores them in
     * onCreate.
     */
    public static QRCodeDialogFragment newInstance(String content,int QRCodeType) {
        QRCodeDialogFragment f = new QRCodeDialogFragment();
        Bundle args = new Bundle();
        args.putString("content", content);
        args.putInt("QRCodeType", QRCodeType);
        f.setArguments(args);
        return f;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        type = getArguments().getInt("QRCodeType");
        content = getArguments().getString("content");

        setStyle(DialogFragment.STYLE_NORMAL, 0);
    }

    @Override
    public void onStart() {
        super.onStart();

        // getDialog() is null when the fragment is not shown as a dialog; there is then no window
        // to size.
        if (getDialog() != null) {

            setDialogSize();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // requestFeature must run before the window receives content, so it runs here before the
        // view is returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);//除去title栏
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View v = inflater.inflate(R.layout.view_qrcode_dialog, container, false);

        QRCodeView = (ImageView) v.findViewById(R.id.iv_qrCode);
        actionView = (TextView) v.findViewById(R.id.tv_action);

        // Runs asynchronously, so the dialog appears first, and the ImageView shows the layout's
        // content until the worker posts the decoded image.
        createQRCode();

        switch (type){
            case 10:
                actionView.setVisibility(View.VISIBLE);
                break;
            case 20:
                actionView.setVisibility(View.VISIBLE);
                break;
        }

        //按钮点击监听
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonOnClickListener != null) {
                    buttonOnClickListener.confrimButtonClcik();
                }
            }
        });

        return v;
    }

    public interface onDialogButtonClickListener {
        void confrimButtonClcik();
    }

    public void setOnButtonClickListener(onDialogButtonClickListener listener) {
        this.buttonOnClickListener = listener;
    }

    private void setDialogSize() {
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setGravity(Gravity.CENTER);//设置窗口位置
        WindowManager w = getActivity().getWindowManager();
        DisplayMetrics d = new DisplayMetrics();
        w.getDefaultDisplay().getMetrics(d);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();//设置窗口大小

        // Portrait and landscape give the same size, e.g. 1080x1920 or 1920x1080 gives
        // (int)(1080 * 0.85) = 918 by (int)(1920 * 0.6) = 1152.
        if (d.widthPixels < d.heightPixels) {//竖屏时按屏幕比例设置宽高
            width = (int) (d.widthPixels * 0.85);
            height = (int) (d.heightPixels * 0.6);
        } else {//横屏时按竖屏的宽高
            width = (int) (d.heightPixels * 0.85);
            height = (int) (d.widthPixels * 0.6);
        }

        lp.width = width;
        lp.height = height;
        lp.alpha = 1.0f;        //设置本身透明度
        dialogWindow.setAttributes(lp);
    }

    /**
     * Encoding and the file write run off the main thread. The image is decoded back from the
     * file, then set on the UI thread. Each call overwrites the same file name. The thread holds
     * the activity and resources taken here, so a dialog closed meanwhile doesn't break it.
     */
    private void createQRCode(){
        final Activity activity = getActivity();
        final Resources resources = getResources();
        final String filePath = getFileRoot(activity) + File.separator
                + "user_qrcode.jpg";
        new Thread(new Runnable() {
            @Override
            public void run() {

                // The launcher icon is decoded on each call and passed as the logo argument,
                // together with the 800 by 800 size and the target path.
                Bitmap logo = BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher);
                boolean success = QRCodeUtil.createQRImage(
                        content, 800, 800,
                        logo, filePath);
                // If encoding or writing fails, nothing is posted, so the ImageView keeps its
                // layout content and no error reaches the caller.
                if (success) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            QRCodeView.setImageBitmap(BitmapFactory.decodeFile(filePath));
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Prefers the app's directory on external storage when the storage is mounted and the
     * directory can be obtained; otherwise falls back to the internal files directory, so a path
     * is returned in either case.
     */
    private String getFileRoot(Context context) {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File external = context.getExternalFilesDir(null);
            if (external != null) {
                return external.getAbsolutePath();
            }
        }

        return context.getFilesDir().getAbsolutePath();
    }

}
