/*
 * Bridges the download thread and the UI. Subclasses implement sendMessage to post a Message,
 * handleMessage to unpack it, and onProgress to show it, while ResponseHandler only routes
 * incoming messages to handleMessage.
 */
package com.mivobex.fitcess.module.update;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Receives ProgressBeans from the download thread (sendMessage) and hands them to onProgress on
 * the looper of its ResponseHandler.
 */
public abstract class ProgressHandler {

    protected abstract void sendMessage(ProgressBean progressBean);

    protected abstract void handleMessage(Message message);

    protected abstract void onProgress(long progress, long total, boolean done);

    /**
     * Static nested class, so it holds only the explicit ProgressHandler reference and no hidden
     * outer one.
     */
    protected static class ResponseHandler extends Handler {
        private ProgressHandler mProgressHandler;

        public ResponseHandler(ProgressHandler progressHandler, Looper looper) {
            // The looper passed here decides which thread runs handleMessage.
            super(looper);
            mProgressHandler = progressHandler;
        }

        @Override
        public void handleMessage(Message msg) {
            mProgressHandler.handleMessage(msg);
        }
    }
}
