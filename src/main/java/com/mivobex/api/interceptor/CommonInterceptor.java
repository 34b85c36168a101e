/*
 * Rewrites every outgoing request URL to carry the app version name and the device model prefixed
 * with android_.
 */
package com.mivobex.api.interceptor;

import android.os.Build;

import com.mivobex.utils.AppPackageUtil;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Adds the common query parameters version and model, the same way NeedLoginIntercepter does.
 */
public class CommonInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        HttpUrl url = chain.request().url().newBuilder()
                .addQueryParameter("version", AppPackageUtil.getAppVersionName())
                .addQueryParameter("model", "android_" + Build.MODEL)
                .build();
        // Only the URL is swapped, and method, headers and body carry over from the original
        // request. addQueryParameter appends, so a URL that already has version gets a second one.
        return chain.proceed(chain.request().newBuilder().url(url).build());
    }
}
