/*
 * A no-title dialog with an optional title, message, head image and close icon, plus a right-hand
 * button. Chained setters store text, a dialog ID and the click listener in fields. initView reads
 * them once when the view is created, so they must be set before show. Button clicks dismiss the
 * dialog and then call the listener, and the show overloads all end in one that commits the
 * transaction and swallows IllegalStateException.
 */
package com.mivobex.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fitcess.gymapp.R;
import com.mivobex.fitcess.Constants;

public class SimpleDialogFragment extends DialogFragment {
    public static final String TAG = "SimpleDialogFragment";

    /**
     * When this is null no callback runs, and initView makes the dialog cancelable.
     */
    private SimpleDialogClickListener mListener;
    private String title;
    private int dialogID;
    private String message;
    private String leftButtonText;
    private String rightButtonText;
    private boolean isSigleButton = false;

    private Button btnAntsDialogRight;
    private ImageView dialog_cancle;
    private ImageView iv_headImage;

    private View.OnClickListener btnAntsDialogLeftClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
            if (mListener != null) {
                mListener.onDialogLeftBtnClick(SimpleDialogFragment.this);
            }
        }
    };

    /**
     * The close icon only dismisses; it never reaches the listener.
     */
    private View.OnClickListener dialogCancleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    /**
     * dismiss runs before the callback, so the listener gets a dialog that is already closing.
     */
    private View.OnClickListener btnAntsDialogRightClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
            if (mListener != null) {
                mListener.onDialogRightBtnClick(SimpleDialogFragment.this);
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 lets DialogFragment pick its default dialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    public static SimpleDialogFragment newInstance() {
        return newInstance(null);
    }

    /**
     * The dialog starts non-cancelable, so back and outside touches do nothing. initView turns
     * cancelable back on if no listener is set by then, as with newInstance().
     */
    public static SimpleDialogFragment newInstance(SimpleDialogClickListener listener) {
        SimpleDialogFragment dialog = new SimpleDialogFragment();
        dialog.setDialogClickListener(listener);
        dialog.cancelable(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog() is non-null here because the fragment is shown as a dialog through the show
        // methods; the window gets a white background.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.white);


        View view = inflater.inflate(R.layout.fragment_simple_dialog, container);
        initView(view);
        return view;
    }

    public void initView(View view) {
        dialog_cancle = (ImageView) view.findViewById(R.id.iv_cancle);
        dialog_cancle.setOnClickListener(dialogCancleClickListener);

        iv_headImage =  (ImageView) view.findViewById(R.id.iv_headImage);

        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        // A null title or message hides its view; an empty string keeps the view visible but
        // blank.
        if (title != null) {
            tv_title.setText(title);
        } else {
            tv_title.setVisibility(View.GONE);
        }

        TextView content = (TextView) view.findViewById(R.id.tvAntsDialogContent);
        if (message != null) {
            content.setText(message);
        } else {
            content.setVisibility(View.GONE);
        }

        btnAntsDialogRight = (Button) view.findViewById(R.id.btnAntsDialogRight);

        if (mListener == null) {
            cancelable(true);
        }

        // dialogID defaults to 0. When it equals Constants.GONE_IMAGEVIEW, the close icon and the
        // head image are both hidden, leaving the right button, or back if cancelable, as the ways
        // to close.
        if(dialogID==Constants.GONE_IMAGEVIEW){
            dialog_cancle.setVisibility(View.GONE);
            iv_headImage.setVisibility(View.GONE);
        }

        // With no right text set, the button keeps the label from the layout.
        if (rightButtonText != null) {
            btnAntsDialogRight.setText(rightButtonText);
        }

        btnAntsDialogRight.setOnClickListener(btnAntsDialogRightClickListener);
    }

    public void show(FragmentManager manager) {
        show(manager, TAG);
    }

    /**
     * Replaces any earlier listener before showing; the view is built after this, so initView sees
     * the new listener.
     */
    public void show(FragmentManager manager, SimpleDialogClickListener listener) {
        setDialogClickListener(listener);
        show(manager, TAG);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        show(ft, tag);
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // super.show commits and returns the back-stack id. If the commit throws
        // IllegalStateException, as it does after the host has saved its state, the trace is
        // printed, -1 is returned and the dialog does not appear.
        int id = -1;
        try {
            id = super.show(transaction, tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Returns this so the call can sit in a setter chain.
     */
    public SimpleDialogFragment cancelable(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    public SimpleDialogFragment setDialogClickListener(SimpleDialogClickListener listener) {
        mListener = listener;
        return this;
    }

    public SimpleDialogFragment setTitle(String title) {
        this.title = title;
        return this;
    }

    public SimpleDialogFragment setLeftButtonText(String leftButtonText) {
        this.leftButtonText = leftButtonText;
        return this;
    }

    public SimpleDialogFragment setRightButtonText(String rightButtonText) {
        this.rightButtonText = rightButtonText;
        return this;
    }

    public SimpleDialogFragment setDialogID(int dialogID) {
        this.dialogID = dialogID;
        return this;
    }

    public SimpleDialogFragment setMessage(String message) {
        this.message = message;
        return this;
    }

    public SimpleDialogFragment singleButton() {
        this.isSigleButton = true;
        return this;
    }

}
