/*
 * Presents a bottom sheet with camera, gallery and cancel entries and reports the chosen source
 * through an optional listener. onCreateView inflates the sheet and finds the three entries, and
 * setUiBeforShow wires their clicks. The view lookup must therefore run before the wiring.
 */
package com.mivobex.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fitcess.gymapp.R;
import com.flyco.dialog.widget.base.BottomBaseDialog;

public class ChooseImgDialog extends BottomBaseDialog<ChooseImgDialog> {

    ChooseImageListener chooseImageListener;
    TextView btnOpenCamera,btnChooseImage,btnCancel;
    public enum ChooseMode{
        OPENCAMERA,CHOOSEIMG
    }
    public interface ChooseImageListener{
        public void onChoose(ChooseMode chooseMode);
    }

    public ChooseImgDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(getContext(), R.layout.popup_view_photo, null);

        btnOpenCamera = (TextView) inflate.findViewById(R.id.tv_popup_two);
        btnChooseImage = (TextView) inflate.findViewById(R.id.tv_popup_three);
        btnCancel = (TextView) inflate.findViewById(R.id.tv_popup_cancel);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnChooseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each choice dismisses before notifying; with a null listener the sheet just
                // closes without a report.
                dismiss();
                if (chooseImageListener!=null){
                    chooseImageListener.onChoose(ChooseMode.CHOOSEIMG);
                }
            }
        });
        btnOpenCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (chooseImageListener!=null){
                    chooseImageListener.onChoose(ChooseMode.OPENCAMERA);
                }
            }
        });

    }

    /**
     * Can be set any time before a tap, since the handlers read the field when clicked.
     */
    public void setChooseClickListener(ChooseImageListener chooseImageListener) {
        this.chooseImageListener = chooseImageListener;
    }
}
