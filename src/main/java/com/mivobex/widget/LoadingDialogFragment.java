/*
 * A dialog fragment that shows a spinning progress wheel with no title bar, themed by
 * R.style.LoadingDialog. Callers get an instance from newInstance and show it through a
 * FragmentManager. It carries no arguments and no callbacks, so dismissing it is up to the caller.
 */
package com.mivobex.widget;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.fitcess.gymapp.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class LoadingDialogFragment extends DialogFragment {

    public static LoadingDialogFragment newInstance(){
        LoadingDialogFragment dialogFrag =  new LoadingDialogFragment();
        return dialogFrag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run in onCreate, before the dialog is built, for the no-title style and
        // the theme to take effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.LoadingDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // safety check
        if (getDialog() == null) {
            return;
        }
    }

    private void setDialogSize(){
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager m = getActivity().getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams p = window.getAttributes();
        int width = 0;
        if (dm.widthPixels < dm.heightPixels) {
            width = (int) (dm.widthPixels * 0.25);
        }


        p.width = width;
        p.height = width;
        p.alpha = 1f;
        window.setAttributes(p);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.view_dialog_loading, container);
        // The wheel is looked up in the freshly inflated layout and its speed is set here, so
        // every new view spins at the same rate.
        ProgressWheel progressWheel=(ProgressWheel) v.findViewById(R.id.progress_wheel);
        progressWheel.setSpinSpeed(1.0f);
        return v;
    }
}
