/*
 * Upload counterpart of DownloadProgressHandler. sendMessage posts each ProgressBean as an
 * UPLOAD_PROGRESS message to a main-looper ResponseHandler, and handleMessage turns it into an
 * onProgress call for subclasses.
 */
package com.mivobex.fitcess.module.update;

import android.os.Looper;
import android.os.Message;

public abstract class UploadProgressHandler extends ProgressHandler {
    /**
     * Code 0 differs from the download handler's 1; messages with other codes are dropped.
     */
    private static final int UPLOAD_PROGRESS = 0;

    protected ResponseHandler mHandler = new ResponseHandler(this, Looper.getMainLooper());

    @Override
    protected void sendMessage(ProgressBean progressBean) {
        mHandler.obtainMessage(UPLOAD_PROGRESS, progressBean)
                .sendToTarget();
    }

    @Override
    protected void handleMessage(Message message) {
        switch (message.what) {
            case UPLOAD_PROGRESS:
                ProgressBean progressBean = (ProgressBean) message.obj;
                onProgress(progressBean.getBytesRead(), progressBean.getContentLength(), progressBean.isDone());
                break;
            default:
                break;
        }
    }
}
