/*
 * Provides a shared shell for activities: onCreate sets activity_base as the window content, looks
 * up its action bar, content area and empty view, then calls the hooks setContentView(),
 * initView() and setListener() in that order. Subclasses call setContentView(int) or
 * setContentView(View) inside the no-argument hook, so their layout is added to baseContentLayout
 * and then bound with ButterKnife. Each instance registers its own connectivity receiver and joins
 * MyApp.mActivityList, and onDestroy undoes both. The rest are helpers for the title bar, starting
 * activities, toasts, the empty view and dialog fragments.
 */
package com.mivobex.fitcess;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.mivobex.broadcast.NetBroadCastReciver;
import com.mivobex.utils.SoftInputUtils;
import com.mivobex.widget.LoadingDialogFragment;
import com.mivobex.widget.dialog.PromptDialogFragment;

public class BaseActivity extends AppCompatActivity {
    protected LinearLayout baseActionBar;

    protected RelativeLayout baseContentLayout;
    protected RelativeLayout rlLeftLayout;
    protected RelativeLayout rlRightLayout;

    protected TextView tvRightTitle;
    public ImageView ivRightImage;

    protected TextView baseTvTitle;
    protected LinearLayout baseTitleLayout;
    protected ImageView baseIvTitleInd;

    protected RelativeLayout baseEmptyLayout;


    protected Context mContext;
    protected LayoutInflater inflater;

    /**
     * Registered in onCreate and unregistered in onDestroy; this field is never reassigned, so the
     * null check in onDestroy always passes.
     */
    private NetBroadCastReciver netBroadCastReciver = new NetBroadCastReciver();

    /**
     * 显示标题栏并设置标题
     *
     * @param title
     */
    public void setActionBarStyle(String title) {
        // Only the bar and title change; the right-side text and image keep whatever visibility
        // they had.
        baseActionBar.setVisibility(View.VISIBLE);

        baseTvTitle.setText(title);
    }


    /**
     * 显示标题栏、标题和右侧图片
     *
     * @param title
     * @param id
     */
    public void setActionBarStyleOne(String title, int id) {
        baseActionBar.setVisibility(View.VISIBLE);
        ivRightImage.setVisibility(View.VISIBLE);

        baseTvTitle.setText(title);
        ivRightImage.setImageResource(id);
    }

    /**
     * 显示标题栏、标题和右侧文字
     *
     * @param title
     */
    public void setActionBarStyleTwo(String title, String str) {
        baseActionBar.setVisibility(View.VISIBLE);
        tvRightTitle.setVisibility(View.VISIBLE);
        // Unlike the other two styles, this one also forces the title visible.
        baseTvTitle.setVisibility(View.VISIBLE);

        baseTvTitle.setText(title);
        tvRightTitle.setText(str);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The super call is needed because this class overrides setContentView to insert into
        // baseContentLayout, which is still null at this point.
        super.setContentView(R.layout.activity_base);

        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        // Every live BaseActivity holds its own registration, so with three activities open, one
        // connectivity loss shows three toasts.
        this.registerReceiver(netBroadCastReciver, mFilter);

        mContext = this;

        // The list lets startFragment and backHomePage finish every open BaseActivity at once.
        MyApp.mActivityList.add(this);

        inflater = this.getLayoutInflater();

        // These ids must exist in activity_base, or the fields stay null and the title helpers
        // fail.
        baseActionBar = (LinearLayout) super.findViewById(R.id.base_action_bar);

        baseContentLayout = (RelativeLayout) super.findViewById(R.id.base_content_layout);

        rlLeftLayout = (RelativeLayout) super.findViewById(R.id.base_left_layout);

        rlRightLayout = (RelativeLayout) super.findViewById(R.id.base_right_layout);

        tvRightTitle = (TextView) super.findViewById(R.id.base_tv_right);
        ivRightImage = (ImageView) super.findViewById(R.id.base_iv_right);

        baseTvTitle = (TextView) super.findViewById(R.id.base_tv_title);
        baseTitleLayout = (LinearLayout) super.findViewById(R.id.base_tv_title_layout);
        baseIvTitleInd = (ImageView) super.findViewById(R.id.base_iv_title_ind);

        baseEmptyLayout = (RelativeLayout) super.findViewById(R.id.base_empty);

        // Content is added first so that initView can use views ButterKnife has bound; a subclass
        // overriding setListener without calling super loses the default left-button behaviour.
        setContentView();
        initView();
        setListener();
    }

    @Override
    public void setContentView(int layoutResID) {

        // Inflating with a null parent drops the root's XML layout params, so setContentView(View)
        // supplies MATCH_PARENT for both width and height.
        setContentView(View.inflate(mContext, layoutResID, null));

    }

    @Override
    public void setContentView(View view) {

        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        // addView never removes earlier content, so a second setContentView call stacks a second
        // layout inside the same container.
        baseContentLayout.addView(view, params);

        // Binding must follow addView, so that the subclass's annotated views are found in the
        // window.
        ButterKnife.bind(this);
    }

    public void setContentView() {
    }

    public void initView() {
    }

    public void showInd(boolean isShow){
        // GONE rather than INVISIBLE, so a hidden indicator frees its space in the title layout.
        if (isShow)
            baseIvTitleInd.setVisibility(View.VISIBLE);
        else
            baseIvTitleInd.setVisibility(View.GONE);
    }

    public void setTitleClickListener(View.OnClickListener listener){
        baseTitleLayout.setOnClickListener(listener);
    }

    // -----------------------------------
    //
    // 主要用于重写监听器
    //
    // -----------------------------------
    public void setListener() {
        // The default left-button action hides the soft keyboard before finishing, so the keyboard
        // does not linger over the previous screen.
        rlLeftLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SoftInputUtils.closedSoftInput(BaseActivity.this);
                finish();
            }
        });
    }


    //------------------------------------
    //
    // 页面意图启动
    //
    // ------------------------------------
    public void startIntent(Class<?> name) {
        Intent intent = new Intent(mContext, name);
        startActivity(intent);
    }

    /**
     * In these overloads, finish() is called after startActivity, so the new screen is already
     * launched when this one closes.
     */
    public void startIntent(Class<?> name, boolean isFinish) {
        Intent intent = new Intent(mContext, name);
        startActivity(intent);
        if (isFinish)
            finish();
    }

    public void startIntent(Class<?> name, String key, String value) {
        Intent intent = new Intent(mContext, name);
        intent.putExtra(key, value);
        startActivity(intent);
    }

    public void startIntent(Class<?> name, String key, String value, boolean isFinish) {
        Intent intent = new Intent(mContext, name);
        intent.putExtra(key, value);
        startActivity(intent);
        if (isFinish)
            finish();
    }

    public void startIntent(Class<?> name, Bundle bundle, boolean isFinish) {
        Intent intent = new Intent(mContext, name);
        intent.putExtras(bundle);
        startActivity(intent);
        if (isFinish) {
            finish();
        }
    }

    // 传递对象
    public void startIntent(Class<?> classname, String name, Parcelable parcelable) {
        Intent intent = new Intent(mContext, classname);
        intent.putExtra(name, parcelable);
        startActivity(intent);
    }

    // 传递对象
    public void startIntent(Class<?> classname, String name, Parcelable parcelable, boolean isFinish) {
        Intent intent = new Intent(mContext, classname);
        intent.putExtra(name, parcelable);
        startActivity(intent);
        if (isFinish)
            finish();
    }

    //跳转到主界面的Fragment
    public void startFragment(String key, int value) {
        // Starts MainActivity with an int extra, then finishes every tracked activity, this one
        // included; the new MainActivity has not run onCreate yet, so it is not in the list.
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.putExtra(key, value);
        startActivity(intent);

        // finish() only schedules destruction, so each onDestroy removes its entry after this loop
        // ends, not during the iteration.
        for (Activity activity : MyApp.mActivityList) {
            if (activity != null) {
                activity.finish();
            }
        }
    }


    /*
    * 回到首页
    * */
    public void backHomePage(){
        // The order here is the reverse of startFragment, but the result is the same: every
        // tracked activity is finished and a fresh MainActivity is launched.
        for (Activity activity : MyApp.mActivityList) {
            if (activity != null) {
                activity.finish();
            }
        }
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }


    //---------------------------------
    //
    // 提示信息
    //
    // --------------------------------
    public void showMessage(String str) {
        Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();

    }

    public void showMessage(int id) {
        // Here the int is taken as a string resource id, not as a number to display.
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
     * Any dialog already tagged "loadingDialog" is removed in the same transaction, so at most one
     * is shown; adding it to the back stack lets Back dismiss it.
     */
    public LoadingDialogFragment showLoadingDiaolg() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("loadingDialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        LoadingDialogFragment dialogFragment = LoadingDialogFragment.newInstance();
        dialogFragment.show(ft, "loadingDialog");

        // The caller keeps this instance and passes it to closeLoadingDiaolg.
        return dialogFragment;
    }

    public void closeLoadingDiaolg(LoadingDialogFragment loadingDialogFragment) {
        // A null argument does nothing, so a caller whose dialog was never shown can still call
        // this.
        if (loadingDialogFragment != null) {
            loadingDialogFragment.dismiss();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment prev = getSupportFragmentManager().findFragmentByTag("loadingDialog");
            if (prev != null) {
                ft.remove(prev);
            }
        }
    }

    /**
     * 显示提示对话框
     *
     * @param text
     */
    public void showPromptDiaolg(String text) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("prompDialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        // Uses the same replace-and-back-stack pattern as the loading dialog; only the message
        // text is passed, and the other two arguments are null.
        PromptDialogFragment.newInstance(text, null, null).show(ft, "prompDialog");
    }



    @Override
    protected void onDestroy() {
        // The activity leaves the global list before super.onDestroy, so later finish-all loops
        // skip it.
        MyApp.mActivityList.remove(this);
        if (netBroadCastReciver != null)
            this.unregisterReceiver(netBroadCastReciver);
        super.onDestroy();
    }

}
