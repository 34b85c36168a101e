/*
 * Adds a network interceptor to an OkHttp builder. The interceptor wraps each response body so
 * that every read reports the cumulative bytes, the total length and whether reading is done.
 * Reports go through one listener to whichever ProgressHandler was set last, and nothing is
 * reported while none is set. The handler is static, so every client built here shares it.
 */
package com.mivobex.fitcess.module.update;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Reports the bytes read from each response body to the handler set last.
 */
public class ProgressHelper {

    /**
     * volatile, so the download thread sees a handler set from another thread without locking.
     */
    private static volatile ProgressHandler mProgressHandler;

    public static OkHttpClient.Builder addProgress(OkHttpClient.Builder builder) {
        // A null builder is replaced by a fresh one, so the returned builder is always usable.
        if (builder == null) {
            builder = new OkHttpClient.Builder();
        }
        final ProgressListener listener = new ProgressListener() {
            @Override
            public void onProgress(long progress, long total, boolean done) {
                // Read once into a local, so a concurrent setProgressHandler(null) cannot clear it
                // between the check and the call.
                ProgressHandler handler = mProgressHandler;
                if (handler != null) {
                    handler.sendMessage(new ProgressBean(progress, total, done));
                }
            }
        };
        // As a network interceptor, it wraps the body before OkHttp's transparent decompression,
        // so the counts are raw transfer bytes, consistent with Content-Length.
        builder.addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response response = chain.proceed(chain.request());
                return response.newBuilder()
                        .body(new ProgressResponseBody(response.body(), listener))
                        .build();
            }
        });
        return builder;
    }

    public static void setProgressHandler(ProgressHandler progressHandler) {
        mProgressHandler = progressHandler;
    }

    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody mBody;
        private final ProgressListener mListener;
        private BufferedSource mSource;

        ProgressResponseBody(ResponseBody body, ProgressListener listener) {
            mBody = body;
            mListener = listener;
        }

        @Override
        public MediaType contentType() {
            return mBody.contentType();
        }

        @Override
        public long contentLength() {
            return mBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            // The source is built once and cached. Its counter lives inside it, so repeated
            // source() calls keep adding to one total.
            if (mSource == null) {
                mSource = Okio.buffer(new ForwardingSource(mBody.source()) {
                    long totalRead;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        // A result of -1 marks the end of the stream and is not added to the
                        // total.
                        long read = super.read(sink, byteCount);
                        if (read != -1) {
                            totalRead += read;
                        }
                        // Every read reports, the final -1 included, which carries done=true with
                        // the total unchanged. Example: a 2000-byte body read as 1500 then 500
                        // reports (1500,2000,false), (2000,2000,false), then (2000,2000,true).
                        mListener.onProgress(totalRead, mBody.contentLength(), read == -1);
                        return read;
                    }
                });
            }
            return mSource;
        }
    }
}
