/*
 * Sorts every Retrofit reply before the caller sees it: onResponse ignores replies once the owning
 * Activity is finishing, routes 2xx bodies by their ResultEntity message code to onSuccess or
 * onError, and turns HTTP error codes into a toast, the login screen or silence before calling
 * onError. onJump and login are side effects that certain codes trigger, and the class-wide
 * isShowLogin flag limits login to one launch. Network failures go to onFailure, which only logs.
 */
package com.mivobex.api.callback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.mivobex.api.ResultEntity;
import com.mivobex.api.codes.StatusCodes;
import com.mivobex.bean.other.Params;
import com.mivobex.bean.user.UserManager;
import com.mivobex.fitcess.module.user.LoginActivity;
import com.mivobex.utils.ActivityUtils;
import com.mivobex.utils.Log;
import com.mivobex.utils.ToastUtils;
import com.mivobex.widget.dialog.AlertUpdateDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 自定义Callback
 *
 * 统一处理返回错误
 */

public abstract class CustomCallback<T> implements Callback<T> {
    private Context mContext;
    public CustomCallback(Context context) {
        this.mContext = context;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {  //只要是网络请求 就算是错误码也会走这个方法 除非没网
        // 页面已经关闭时不再处理回调
        if (mContext instanceof Activity) {
            // Late replies for a closed screen are dropped whole, so neither onSuccess nor onError
            // runs.
            if (((Activity) mContext).isFinishing()) {
                return;
            }
        }

        // A 2xx reply with a null body reaches neither onSuccess nor onError.
        if (response.isSuccessful()) {
            // code == 2xx
            if (response.body() != null) {
                // T must be a ResultEntity, or this cast throws ClassCastException. A body
                // without a message is handled as an unknown one, by onError.
                ResultEntity result = (ResultEntity) response.body();
                // Only MSG_OPERATE_SUCCESS reaches onSuccess; every other code ends in onError,
                // including the jump and tip codes after their prompt.
                switch (result.message == null ? "" : result.message) {
                    case StatusCodes.MSG_OPERATE_EXCEPTION:
                        ToastUtils.showMessage("操作异常");
                        onError(response.body());
                        break;
                    case StatusCodes.MSG_OPERATE_SUCCESS:
                        onSuccess(response.body());
                        break;
                    case StatusCodes.MSG_CUSTOM_JUMP:
                        onJump(result);
                        onError(response.body());
                        break;
                    case StatusCodes.MSG_CUSTOM_TIPS:
                        ToastUtils.showMessage(result.errorMsg);
                        onError(response.body());
                        break;
                    case StatusCodes.MSG_CUSTOM_ERRORMSG:
                        ToastUtils.showMessage(result.errorMsg);
                        onError(response.body());
                        break;
                    default:
                        onError(response.body());
                }
            }
        } else {
            int code = response.code();
            // 403 opens login, 400 stays silent, and anything else toasts a retry prompt; onError
            // then receives null, because Retrofit keeps non-2xx payloads in errorBody, not body.
            switch (code) {
                case StatusCodes.ERRORCODE_NOT_LONGIN:
                    login();
                    break;
                case StatusCodes.ERRORCODE_SERVER_INSIDE:
                    ToastUtils.showMessage("网络异常,请重试");
                    break;
                case StatusCodes.ERRORCODE_TIME_DIFF:
                    // 客户端参数或系统时间异常，不做提示
                    break;
                default:
                    ToastUtils.showMessage("网络异常,请重试");
            }
            onError(response.body());

        }
    }

    /**
     * Shared across all callbacks and read under the class lock; nothing here clears it, so after
     * the first launch login() does nothing more.
     */
    public static boolean isShowLogin = false;
    /**
     * 系统内部登录跳转
     */
    public void login() {
        // The class lock, not this instance, makes concurrent 403 replies from different callbacks
        // contend for one flag, so only one of them logs out and opens LoginActivity.
        synchronized (CustomCallback.class) {
            if (!isShowLogin) {
                UserManager.getInstance().logout();
                Intent loginIntent = new Intent(mContext, LoginActivity.class);
                mContext.startActivity(loginIntent);
                isShowLogin = true;
            }
        }
    }


    /**
     * With isAlert set, a one-button dialog opens the Activity named by params.jumpClassName when
     * its button is pressed; otherwise errorMsg is toasted and the jump is immediate.
     * result.params must be non-null.
     */
    public void onJump(ResultEntity result) {
        final Params params = result.params;
        if (result.isAlert) {
            AlertUpdateDialog dialog = new AlertUpdateDialog(mContext).builder();
            dialog.setContentMode(AlertUpdateDialog.ContentMode.Content);
            dialog.setBtnMode(AlertUpdateDialog.BtnMode.Single);
            dialog.setTitle(result.title);
            dialog.setContent(result.errorMsg);
            // The label falls back to 确定 when the server sends none; both branches jump to the
            // same target.
            if (TextUtils.isEmpty(result.button)) {
                dialog.setSingleButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityUtils.jumpActivityWithClassName(mContext, params.jumpClassName, null);
                    }
                });
            } else {
                dialog.setSingleButton(result.button, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityUtils.jumpActivityWithClassName(mContext, params.jumpClassName, null);
                    }
                });
            }
            // Dismissing by touching outside or pressing back skips the button's listener, so no
            // jump happens.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.showCancel(true); //显示 X
            dialog.show();
        } else {
            ToastUtils.showMessage(result.errorMsg);
            ActivityUtils.jumpActivityWithClassName(mContext, params.jumpClassName, null);
        }
    }


    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Neither onSuccess nor onError runs on a network failure; subclasses that must react
        // override this, as QiniuUpload does.
        Log.e("onFailure", t.getMessage());
        t.printStackTrace();
    }

    /**
     * 得到响应 成功的提交
     */
    public abstract void onSuccess(T ret);

    /**
     * 得到响应 不是成功的提交
     */
    public abstract void onError(T ret);


}
