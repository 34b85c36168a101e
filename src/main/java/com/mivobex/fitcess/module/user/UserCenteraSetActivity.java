/*
 * Runs the app settings screen. It shows the installed version and the cache size, and handles
 * update checks, cache clearing, opening the usage rules and logging out. initView creates an
 * update manager, a main-looper handler and a background executor. Cache clearing runs on the
 * executor and posts the recomputed size back through the handler. Logout calls the server and
 * then clears the local user, its cached info and this screen, whether the call succeeds or fails.
 * The UpdateListener callbacks show and close a loading dialog.
 */
package com.mivobex.fitcess.module.user;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.litesuits.go.SmartExecutor;
import com.mivobex.api.FitcessServer;
import com.mivobex.api.ResultEntity;
import com.mivobex.api.callback.CustomCallback;
import com.mivobex.bean.other.Event;
import com.mivobex.bean.user.UserManager;
import com.mivobex.fitcess.BaseActivity;
import com.mivobex.fitcess.Constants;
import com.mivobex.fitcess.MyApp;
import com.mivobex.fitcess.R;
import com.mivobex.fitcess.module.update.UpdateManager;
import com.mivobex.utils.ACache;
import com.mivobex.utils.AppPackageUtil;
import com.mivobex.utils.DataCleanManager;
import com.mivobex.utils.Utils;
import com.mivobex.utils.WeakHandler;
import com.mivobex.widget.LoadingDialogFragment;
import com.mivobex.widget.dialog.AlertDialog;

/**
 * @describe App设置
 */
public class UserCenteraSetActivity extends BaseActivity implements UpdateManager.UpdateListener {
    @BindView(R.id.tv_current_version)
    TextView tvCurrentVersion;
    @BindView(R.id.tv_inspect_update)
    TextView tvInspectUpdate;
    @BindView(R.id.tv_clear_cache_num)
    TextView tvClearCacheNum;
    @BindView(R.id.tv_clear_cache)
    TextView tvClearCache;
    @BindView(R.id.tv_introduction)
    TextView tvIntroduction;
    //使用规则
    @BindView(R.id.tv_user_agreement)
    TextView tvUserAgreement;
    @BindView(R.id.tv_about_us)
    TextView tvAboutUs;
    @BindView(R.id.tv_logout)
    TextView tvLogout;
    /**
     * Set by onLoading so that onFinish and onError close the same dialog instance they opened.
     */
    LoadingDialogFragment loadingDialogFragment;
    UpdateManager updateManager;
    SmartExecutor smartExecutor;
    WeakHandler weakHandler;
    String cacheNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public void setContentView() {
        super.setContentView();
        setContentView(R.layout.activity_appset);
    }
    @Override
    public void initView() {
        super.initView();
        setActionBarStyle("设置");
        // This activity is registered as listener right after construction, before any click can
        // call checkUpdate.
        updateManager = new UpdateManager(this);
        updateManager.setUpdateListener(this);
        // Bound to the main looper so runnables posted from the executor's thread update views on
        // the UI thread.
        weakHandler = new WeakHandler(Looper.getMainLooper());
        smartExecutor = new SmartExecutor();
        // If the size computation throws, the exception is only printed and the label keeps its
        // text from the layout.
        try {
            cacheNum = DataCleanManager.getTotalCacheSize(mContext);
            tvClearCacheNum.setText(cacheNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String currentVersion = AppPackageUtil.getAppVersionName();
        // A version name of 1.2.0, for example, is shown as "当前版本 1.2.0".
        tvCurrentVersion.setText("当前版本 " + currentVersion);
    }



    /**
     * 监听器
     *
     */
    @Override
    public void setListener() {
        super.setListener();
    }

    /**
     * 点击事件
     *
     * @param v
     * */
    @OnClick({R.id.ll_check_version, R.id.ll_clear_cache, R.id.tv_introduction, R.id.tv_user_agreement, R.id.tv_about_us, R.id.tv_logout})
    public void onClick(View v) {
        // Dispatches on the clicked view's id. tv_introduction and tv_about_us are bound to this
        // method but have no case, so they reach default and do nothing.
        switch (v.getId()) {

            //检查更新
            case R.id.ll_check_version:
                // Relies on initView having run; otherwise updateManager is still null here.
                updateManager.checkUpdate(false);

                break;

            //清理缓存
            case R.id.ll_clear_cache:
                // Nothing is deleted until the positive button is pressed.
                new AlertDialog(mContext).builder()
                        .setTitleContent("清除缓存")
                        .setSignMsg("确定要清除缓存?")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Deletion runs on the executor so the UI thread is not blocked.
                                // The size is then recomputed after clearing and written on the
                                // main thread through weakHandler.
                                smartExecutor.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        DataCleanManager.clearAllCache(mContext);
                                        weakHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    cacheNum = DataCleanManager.getTotalCacheSize(mContext);
                                                    tvClearCacheNum.setText(cacheNum);
                                                    // The event is posted after the label update and
                                                    // inside the same try, so it is skipped if
                                                    // recomputing the size throws.
                                                    Utils.postEvent(Event.USER_INFO);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }


                                            }
                                        });
                                    }
                                });

                            }
                        })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            // The cancel button has no action of its own.
                            @Override
                            public void onClick(View v) {
                            }
                        }).show();
                break;

            case R.id.tv_user_agreement:
                // Opens the usage rules screen through BaseActivity's startIntent helper.
                startIntent(UseRuleActivity.class);

                break;



            case R.id.tv_logout:
                new AlertDialog(mContext).builder()
                        .setTitleContent("退出登录")
                        .setSignMsg("确定要退出登录?")
                        .setPositiveButton("确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The request is queued asynchronously. The callback is built with
                                // this activity and runs the local logout in both outcomes.
                                FitcessServer.getTokenApi().logout().enqueue(new CustomCallback<ResultEntity<Void, Void>>(UserCenteraSetActivity.this) {
                                    @Override
                                    public void onSuccess(ResultEntity<Void, Void> data) {
                                        // Local logout first clears the manager's session, then
                                        // its user, then the cached user info under
                                        // Constants.USER_INFO.
                                        UserManager.getInstance().logout();
                                        UserManager.getInstance().setUser(null);
                                        ACache.get(MyApp.getAppContext()).remove(Constants.USER_INFO);
                                        // The screen is finished before LOGOUT_EVENT is posted to
                                        // other listeners.
                                        UserCenteraSetActivity.this.finish();
                                        Utils.postEvent(Event.LOGOUT_EVENT);
                                    }

                                    @Override
                                    public void onError(ResultEntity<Void, Void> error) {
                                        // The same cleanup as onSuccess, so the user is logged out
                                        // locally even when the server request fails.
                                        UserManager.getInstance().logout();
                                        UserManager.getInstance().setUser(null);
                                        ACache.get(MyApp.getAppContext()).remove(Constants.USER_INFO);
                                        UserCenteraSetActivity.this.finish();
                                        Utils.postEvent(Event.LOGOUT_EVENT);
                                    }
                                });

                            }
                        })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        })
                        .show();
                break;
            default:
                break;
        }
    }


    @Override
    public void onLoading() {
        // The returned dialog is stored so the matching finish or error callback can close it.
        loadingDialogFragment = showLoadingDiaolg();

    }

    @Override
    public void onFinish() {
        // Closes the dialog opened in onLoading. If onLoading never ran, the field is still null
        // when passed here.
        closeLoadingDiaolg(loadingDialogFragment);

    }

    @Override
    public void onError() {
        // An update error closes the loading dialog in the same way a normal finish does.
        closeLoadingDiaolg(loadingDialogFragment);

    }
}
