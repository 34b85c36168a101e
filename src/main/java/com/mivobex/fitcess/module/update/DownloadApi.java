/*
 * Declares the Retrofit GET for the APK; @Streaming lets the body be read as it arrives instead of
 * being buffered whole.
 */
package com.mivobex.fitcess.module.update;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

public interface DownloadApi {
    /**
     *下载文件
     */
    @GET("app/download.do")
    @Streaming
    Call<ResponseBody> downloadApk(@Query("channel") String channel);
}
