/*
 * A bottom-aligned dialog, built on the library's BottomBaseDialog, offers two share targets and a
 * cancel text. onCreateView inflates the layout and finds the views, and setUiBeforShow then wires
 * their clicks, so it relies on those views already being found. Each target dismisses the dialog
 * and then reports its ShareMode to the optional listener, while cancel only dismisses.
 */
package com.mivobex.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fitcess.gymapp.R;
import com.flyco.dialog.widget.base.BottomBaseDialog;

/**
 * 适配底部显示 分享框架
 */
public class ShareDialog extends BottomBaseDialog<ShareDialog> {

    LinearLayout btnWeixin;
    LinearLayout btnCircle;
    TextView btnCancel;

    /**
     * Optional; while it is null the share targets only close the dialog.
     */
    ShareModeClickListener shareModeClick;

    public ShareDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(getContext(), R.layout.dialog_share_base, null);
        btnWeixin = (LinearLayout) inflate.findViewById(R.id.ll_share_wx);
        btnCircle = (LinearLayout) inflate.findViewById(R.id.ll_share_circle);
        btnCancel = (TextView) inflate.findViewById(R.id.btn_share_cancel);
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

        btnCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal comes before the listener call, so the dialog closes even if the
                // listener throws.
                dismiss();
                if(shareModeClick != null){
                    shareModeClick.onShareClick(ShareMode.WXCIRCLE);
                }
            }
        });

        btnWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as the other target; only the reported ShareMode value differs.
                dismiss();
                if(shareModeClick != null){
                    shareModeClick.onShareClick(ShareMode.WEIXIN);
                }
            }
        });
    }

    public void setShareClickListener(ShareModeClickListener listener){
        this.shareModeClick = listener;
    }

    public enum ShareMode {
        WEIXIN, WXCIRCLE
    }

    public interface ShareModeClickListener {
        void onShareClick(ShareMode mode);
    }
}
