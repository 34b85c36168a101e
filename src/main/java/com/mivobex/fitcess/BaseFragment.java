/*
 * Gives fragments a shared shell: onCreate takes the host activity as the context, and
 * onCreateView inflates fragment_base, looks up its header and empty views, then runs
 * setContentView(), initView() and setListener() before returning the shell. Subclasses add their
 * own layout into baseContentLayout from the no-argument hook, and ButterKnife binds their fields
 * against the shell root. Unlike BaseActivity, setListener has no default behaviour, and onClick
 * is an empty View.OnClickListener implementation that subclasses can override and register as
 * this. Helpers cover the title bar, starting activities, toasts, the empty view and a QR code
 * dialog.
 */
package com.mivobex.fitcess;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.mivobex.widget.dialog.QRCodeDialogFragment;

public class BaseFragment extends Fragment implements View.OnClickListener {

    protected Context mContext;
    protected LayoutInflater inflater;

    protected LinearLayout baseActionBar;
    protected RelativeLayout baseContentLayout;
    protected RelativeLayout rlLeftLayout;
    protected RelativeLayout rlRightLayout;
    protected TextView tvRightTitle;
    protected ImageView ivRightImage;
    protected TextView baseTvTitle;
    protected RelativeLayout baseEmptyLayout;

    protected View contentView;


    /**
     * 设置左侧按钮可见性、标题和右侧图片
     *
     * @param isLeftShow
     * @param title
     * @param drawableId
     */
    public void setllLeftTitleOne(boolean isLeftShow, String title, int drawableId) {
        // GONE removes the left button's space, so the title may shift when it is hidden.
        rlLeftLayout.setVisibility(isLeftShow ? View.VISIBLE : View.GONE);

        baseTvTitle.setText(title);

        ivRightImage.setVisibility(View.VISIBLE);
        ivRightImage.setImageResource(drawableId);

    }

    /**
     * 设置左侧按钮可见性和标题，隐藏右侧图片
     *
     * @param isLeftShow
     * @param title
     */
    public void setllLeftTitleTwo(boolean isLeftShow, String title) {
        rlLeftLayout.setVisibility(isLeftShow ? View.VISIBLE : View.GONE);

        baseTvTitle.setText(title);

        ivRightImage.setVisibility(View.GONE);
    }

    /**
     * This changes only the right text; the right image keeps its current visibility.
     */
    public void setActionBarStyleOne(String title, String str) {
        rlLeftLayout.setVisibility(View.GONE);

        baseTvTitle.setText(title);

        tvRightTitle.setVisibility(View.VISIBLE);
        tvRightTitle.setText(str);
    }

    /**
     * The right text is hidden and the image shown, so only one right-side element is visible.
     */
    public void setActionBarStyleTwo(String title, int id) {
        rlLeftLayout.setVisibility(View.GONE);

        baseTvTitle.setText(title);

        tvRightTitle.setVisibility(View.GONE);
        ivRightImage.setVisibility(View.VISIBLE);
        ivRightImage.setImageResource(id);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onCreate runs before onCreateView, so the hooks and View.inflate in setContentView(int)
        // already have a context.
        mContext = getActivity();
        inflater = LayoutInflater.from(mContext);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The container is passed only for layout params; with attachToRoot false the fragment
        // framework attaches the returned view itself.
        contentView = inflater.inflate(R.layout.fragment_base, container, false);

        baseActionBar = (LinearLayout) contentView.findViewById(R.id.base_action_bar);

        baseContentLayout = (RelativeLayout) contentView.findViewById(R.id.base_content_layout);

        // The ids differ from the activity shell's ids (base_rl_cbd, base_rl_right,
        // base_iv_image), so fragment_base must define these.
        rlLeftLayout = (RelativeLayout) contentView.findViewById(R.id.base_rl_cbd);

        rlRightLayout = (RelativeLayout) contentView.findViewById(R.id.base_rl_right);

        tvRightTitle = (TextView) contentView.findViewById(R.id.base_tv_right);
        ivRightImage = (ImageView) contentView.findViewById(R.id.base_iv_image);

        baseTvTitle = (TextView) contentView.findViewById(R.id.base_tv_title);

        baseEmptyLayout = (RelativeLayout) contentView.findViewById(R.id.base_empty);

        // The order matches BaseActivity: content first, then views, then listeners.
        setContentView();
        initView();
        setListener();

        return contentView;
    }

    public void setContentView(int layoutResID) {
        setContentView(View.inflate(mContext, layoutResID, null));
    }

    public void setContentView(View view) {

        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        // The container never removes earlier content, so calling this twice stacks two layouts.
        baseContentLayout.addView(view, params);

        // Binding against contentView, not the activity, keeps lookups inside this fragment's own
        // shell after the content is in place.
        ButterKnife.bind(this, contentView);

    }


    public void setContentView() {
    }


    public void initView() {

    }

    public void setListener() {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public interface homeBtnOnClickListener {
        void goHomeBtnClick(int requesetCode);
    }

    /**
     * Left empty so that subclasses can override it and register this fragment as the listener.
     */
    @Override
    public void onClick(View view) {

    }


    //------------------------------------
    //
    // 界面跳转
    //
    //------------------------------------
    public void startIntent(Class<?> name) {
        Intent intent = new Intent(mContext, name);
        startActivity(intent);
    }

    // 传递String信息
    public void startIntent(Class<?> name, String key, String value) {
        Intent intent = new Intent(mContext, name);
        intent.putExtra(key, value);
        startActivity(intent);
    }

    // 传递数值信息
    public void startIntent(Class<?> name, String key, int value) {
        Intent intent = new Intent(mContext, name);
        // This overload stores an int extra, so the receiver must read it with the int getter.
        intent.putExtra(key, value);
        startActivity(intent);
    }

    // 传递对象
    public void startIntent(Class<?> classname, String name, Parcelable parcelable) {
        Intent intent = new Intent(mContext, classname);
        intent.putExtra(name, parcelable);
        startActivity(intent);
    }

    //------------------------------------------
    //
    // 提示信息
    //
    // -----------------------------------------
    public void showMessage(String str) {
        Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();

    }

    public void showMessage(int id) {
        Toast.makeText(mContext, id, Toast.LENGTH_SHORT).show();

    }

    public void showEmtpyLayout(boolean isVisible) {
        if (isVisible) {
            baseEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            baseEmptyLayout.setVisibility(View.GONE);
        }
    }


    /**
     * 显示二维码
     *
     * @param content
     * @param qrCodeType
     */
    public void showQrcodeDialog(String content, int qrCodeType) {
        // getFragmentManager() is the manager this fragment lives in, so the dialog is added
        // alongside the fragment rather than as a child of it.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        Fragment prev = getFragmentManager().findFragmentByTag("QRCodeDialog");
        if (prev != null) {
            ft.remove(prev);
        }
        // Any previous "QRCodeDialog" is removed in the same transaction, keeping one on screen;
        // Back pops the dialog.
        ft.addToBackStack(null);

        QRCodeDialogFragment.newInstance(content, qrCodeType).show(ft, "QRCodeDialog");
    }
}
