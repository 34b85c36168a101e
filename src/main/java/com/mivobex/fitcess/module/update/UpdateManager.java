/*
 * Checks the server for a newer app version, asks the user through dialogs, then downloads the APK
 * and opens the system installer. checkUpdate fetches the version record into netVersion.
 * checkVersion and every later dialog and download step read that field, so checkUpdate must
 * succeed first. checkVersion chooses between an up-to-date notice, a forced update whose only
 * other choice is exiting the app, and an optional update that can be muted per version. Choosing
 * update opens progressDialog and calls startDownload, which reuses a cached APK or streams a new
 * one on the executor before installApk runs on the main thread.
 */
package com.mivobex.fitcess.module.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.litesuits.go.SmartExecutor;
import com.mivobex.api.FitcessServer;
import com.mivobex.api.ResultEntity;
import com.mivobex.api.callback.CustomCallback;
import com.mivobex.bean.other.AppVersion;
import com.mivobex.bean.other.Event;
import com.mivobex.fitcess.Constants;
import com.mivobex.utils.ACache;
import com.mivobex.utils.AppPackageUtil;
import com.mivobex.utils.FileUtil;
import com.mivobex.utils.Utils;
import com.mivobex.utils.WeakHandler;
import com.mivobex.widget.dialog.AlertUpdateDialog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class UpdateManager {

    /**
     * Prefix of the ACache key that marks a version as muted; for server version 1.3.0 the key is
     * "version1.3.0".
     */
    public static final String VERSION = "version";
    Context mContext;
    AlertUpdateDialog progressDialog;
    /**
     * Version record from the last successful checkUpdate; every dialog and startDownload read it,
     * so they run only after it is set.
     */
    AppVersion.Version netVersion;

    SmartExecutor smartExecutor;
    /**
     * Bound to the main looper so work finished on the executor thread can be posted back for
     * installApk.
     */
    WeakHandler weakHandler;

    DownloadApi downloadApi;
    Retrofit retrofit;

    UpdateListener updateListener;

    public UpdateManager(Context context) {
        this.mContext = context;
        Retrofit.Builder builder = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(Constants.BASE_URL);

        OkHttpClient.Builder httpClientBuilder = ProgressHelper.addProgress(null);
        retrofit = builder.client(httpClientBuilder.build()).build();
        downloadApi = retrofit.create(DownloadApi.class);

        smartExecutor = new SmartExecutor();
        weakHandler = new WeakHandler(Looper.getMainLooper());
        progressDialog = new AlertUpdateDialog(mContext).builder();
    }

    public void checkUpdate(final boolean isOpen) {
        // The listener is optional; when unset, loading state is simply not reported.
        if(updateListener != null)
            updateListener.onLoading();
        FitcessServer.getApi().checkUpdate().enqueue(new CustomCallback<ResultEntity<Void, AppVersion>>(mContext) {

            @Override
            public void onSuccess(ResultEntity<Void, AppVersion> data) {
                if (updateListener != null)
                    updateListener.onFinish();
                // A success with no result only ends the loading state; no dialog is shown.
                if(data != null && data.result != null) {
                    AppVersion appVersion = data.result;
                    netVersion = appVersion.version;
                    checkVersion(isOpen);
                }
            }

            @Override
            public void onError(ResultEntity<Void, AppVersion> error) {
                if(updateListener != null)
                    updateListener.onError();
            }
        });
    }

    /**
     * 第一步：核查版本
     */
    private void checkVersion(final boolean isOpen) {
        String currentVersion = AppPackageUtil.getAppVersionName();
        // A current version equal to or above the server's counts as newest; the notice is shown
        // only for a manual check, where isOpen is false.
        if(compareVersion(currentVersion, netVersion.version) >= 0) {
            if (!isOpen)
                isNewest();
        } else {
            // A non-empty compel is the highest version that must update: with current 1.2.0,
            // server 1.3.0 and compel 1.2.0 the comparison gives 0 and the update is forced, while
            // current 1.2.1 gets the optional dialog.
            if (!TextUtils.isEmpty(netVersion.compel)
                    && compareVersion(currentVersion, netVersion.compel) <= 0) {
                forceUpdate();
            } else {
                normalUpdate(isOpen);
            }
        }
    }

    /**
     * Compares dotted versions part by part as numbers, so "1.10.0" is above "1.9.0".
     */
    private static int compareVersion(String a, String b) {
        // Missing trailing parts count as zero, so "1.2" equals "1.2.0"; the result is the
        // difference of the first unequal parts, so only its sign should be relied on.
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = versionPart(x, i) - versionPart(y, i);
            if (d != 0) return d;
        }
        return 0;
    }

    private static int versionPart(String[] parts, int i) {
        // Keeps only the leading digits of a part: "3beta" gives 3; a part starting with a
        // non-digit gives 0, as does an index past the end.
        String digits = i < parts.length ? parts[i].replaceAll("\\D.*", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /**
     * 当前已经是最新版本
     */
    private void isNewest() {
        final AlertUpdateDialog newestDialog = new AlertUpdateDialog(mContext).builder();
        newestDialog.setBtnMode(AlertUpdateDialog.BtnMode.Single);
        newestDialog.setContentMode(AlertUpdateDialog.ContentMode.Content);
        newestDialog.setSingleButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newestDialog.dissmiss();
            }
        });
        newestDialog.setTitle(String.format("更新提示(v%s)",
                netVersion.version));
        newestDialog.setContent("已经是最新的版本了～");
        newestDialog.setCancelable(true);
        newestDialog.setCanceledOnTouchOutside(true);
        newestDialog.showCancel(false);
        newestDialog.show();
    }

    /**
     * 强制更新
     */
    private void forceUpdate() {
        String detail = "";
        if (!TextUtils.isEmpty(netVersion.detail)) {
            // Each '#' in the release notes becomes a line break, so "a#b" shows on two lines.
            detail = netVersion.detail.replaceAll("#", "\n");
        }
        final AlertUpdateDialog dialog = new AlertUpdateDialog(mContext).builder();
        dialog.setBtnMode(AlertUpdateDialog.BtnMode.Single);
        dialog.setContentMode(AlertUpdateDialog.ContentMode.Content);
        dialog.setSingleButton("更新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                update(true);
                dialog.dissmiss();
            }
        });
        dialog.setTitle(String.format("更新提示(v%s)",
                netVersion.version));
        dialog.setContent(detail);
        // Back and outside touches are disabled, so the dialog can only be left by updating or by
        // the cancel button below.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.showCancel(true);
        // In forced mode cancelling means leaving the app: the cancel button posts Exit_App
        // instead of just closing.
        dialog.replaceCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 退出app
                Utils.postEvent(Event.Exit_App);
                dialog.dissmiss();
            }
        });
        dialog.show();
    }

    /**
     * 不强制
     */
    private void normalUpdate(final boolean isOpen) {
        String detail = "";
        if (!TextUtils.isEmpty(netVersion.detail)) {
            detail = netVersion.detail.replaceAll("#", "\n");
        }
        final String serverVersion = netVersion.version;
        // 进入APP，自动检测更新，判断是否已经提示过某一tag的版本
        if (isOpen) {
            // Only the automatic check honours the mute flag; a manual check (isOpen false) shows
            // the dialog even for a muted version.
            String isShow = ACache.get(mContext)
                    .getAsString(VERSION + serverVersion);
            if (!TextUtils.isEmpty(isShow)) {
                if (TextUtils.equals(isShow, "true"))
                    return;
            }
        }
        final AlertUpdateDialog dialog = new AlertUpdateDialog(mContext).builder();
        dialog.setBtnMode(AlertUpdateDialog.BtnMode.TWO);
        dialog.setContentMode(AlertUpdateDialog.ContentMode.Content);
        dialog.setTwoButton(new String[]{"不再提醒", "更新"}, new View.OnClickListener[]{
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Stores the mute flag under "version"+serverVersion, so a later server
                        // version with a new number is offered again.
                        ACache.get(mContext).put(
                                VERSION + serverVersion,
                                "true");
                        dialog.dissmiss();
                    }
                }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                update(false);
                dialog.dissmiss();
            }
        }});
        dialog.setTitle(String.format("更新提示(v%s)",
                netVersion.version));
        dialog.setContent(detail);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.showCancel(true);
        dialog.show();
    }

    private void update(boolean isForce) {
        // A new dialog is built and stored in the field on each call, so the download callbacks
        // act on this one.
        progressDialog = new AlertUpdateDialog(mContext).builder();
        progressDialog.setBtnMode(AlertUpdateDialog.BtnMode.Single);
        progressDialog.setContentMode(AlertUpdateDialog.ContentMode.Progress);
        progressDialog.setTitle("更新进度");
        if(isForce) {
            progressDialog.setCancelable(false);
            // Forced mode: the dialog cannot be dismissed and its cancel button exits the app, so
            // the user waits for the download or leaves.
            progressDialog.showCancel(true);
            progressDialog.replaceCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 退出app
                    Utils.postEvent(Event.Exit_App);
                }
            });
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setSingleButton("更新中", null);
        } else {
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.showCancel(false);
            // Dismissing hides the dialog only; the download keeps running and still opens the
            // installer when done.
            progressDialog.setSingleButton("后台更新", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    progressDialog.dissmiss();
                }
            });
        }
        progressDialog.show();
        startDownload(isForce);
    }

    /**
     *下载apk
     */
    public void startDownload(final boolean isForce)
    {
        final String version = netVersion.version;
        // For version 1.3.0 the file is fitzoo.1.3.0.apk in the external cache directory, the same
        // place the download writes and installApk reads.
        final String fileName = String.format("%s.%s.apk", "fitzoo", version);
        String path = mContext.getExternalCacheDir() + File.separator + fileName;
        // apk文件如果存在，而且完整，直接进行安装
        if(FileUtil.checkAPKState(mContext, path)) {
            // 如果是强制更新，不关闭进度框
            if(isForce) {
                // In forced mode the non-cancelable progress dialog is left open while the
                // installer runs.
                installApk(fileName);
            } else {
                progressDialog.dissmiss();
                installApk(fileName);
            }
        } else {
            // 下载进度回调
            ProgressHelper.setProgressHandler(new DownloadProgressHandler() {
                @Override
                protected void onProgress(long progress, long total, boolean done) {
                    // 长度未知时不计算进度
                    int pgr = total > 0 ? (int) (progress * 100 / total) : 0;
                    // For 512000 of 2048000 bytes pgr is 25; progress*100 is computed in long
                    // before the cast, so large files do not overflow int.
                    progressDialog.setProgress(pgr);
                }
            });

            // A null channel is left out of the query, since Retrofit skips null @Query values.
            downloadApi.downloadApk(null).enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                    // 错误响应没有内容
                    if (response.body() == null) {
                        // On any failure a non-forced dialog is closed, while a forced one stays
                        // open with only its exit button.
                        if(!isForce) {
                            progressDialog.dissmiss();
                        }
                        return;
                    }
                    // The body is streamed, so reading it and writing the file run on the executor
                    // rather than on the main thread that delivers this callback.
                    smartExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                InputStream is = response.body().byteStream();

                                File file = new File(mContext.getExternalCacheDir(), fileName);
                                FileOutputStream fos = new FileOutputStream(file);
                                BufferedInputStream bis = new BufferedInputStream(is);
                                byte[] buffer = new byte[1024];
                                int len;
                                while ((len = bis.read(buffer)) != -1) {
                                    fos.write(buffer, 0, len);
                                    fos.flush();
                                }
                                fos.close();
                                bis.close();
                                is.close();
                                // Installation and dialog changes go back to the main thread
                                // through weakHandler.
                                weakHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(!isForce) {
                                            progressDialog.dissmiss();
                                        }
                                        installApk(fileName);
                                    }
                                });
                            } catch (IOException e) {
                                e.printStackTrace();
                                if(!isForce) {
                                    progressDialog.dissmiss();
                                }
                            }
                        }
                    });
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    if(!isForce) {
                        progressDialog.dissmiss();
                    }
                }
            });
        }
    }

    /**
     *安装apk
     */
    public void installApk(String fileName){
        File file = new File(mContext.getExternalCacheDir(), fileName);
        // A missing file is ignored silently, so no installer is started without a file.
        if (file.exists()){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is required when mContext is not an Activity, such as the application
            // context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            mContext.startActivity(intent);
        }
    }

    /**
     * Must be set before checkUpdate for the loading callbacks to be delivered; null turns them
     * off.
     */
    public void setUpdateListener(UpdateListener listener) {
        updateListener = listener;
    }

    /**
     * Lets the caller show and hide a loading indicator around checkUpdate's network call;
     * onFinish fires before any dialog is shown.
     */
    public interface UpdateListener {
        void onLoading(); //显示正在加载框
        void onFinish(); // 移除正在加载框
        void onError(); //移除正在加载框
    }
}
