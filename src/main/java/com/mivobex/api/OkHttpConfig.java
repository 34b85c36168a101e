/*
 * Holds two shared OkHttp clients, built once on the first getInstance call, that differ only in
 * the interceptor added. Both wait at most 15 seconds to connect and 15 seconds on each read.
 */
package com.mivobex.api;

import com.mivobex.api.interceptor.CommonInterceptor;
import com.mivobex.api.interceptor.NeedLoginIntercepter;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class OkHttpConfig {

    private static OkHttpConfig instance = null;
    private static OkHttpClient defaultClient;
    private static OkHttpClient needLoginClient;

    private OkHttpConfig() {
        defaultClient = new OkHttpClient.Builder()
                .addInterceptor(new CommonInterceptor())
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();

        needLoginClient = new OkHttpClient.Builder()
                .addInterceptor(new NeedLoginIntercepter())
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
    }

    /**
     * Synchronized so that concurrent first calls build one instance. The private constructor is
     * the only place the static clients are assigned.
     */
    public static synchronized OkHttpConfig getInstance(){
        if (instance == null){
            instance = new OkHttpConfig();
        }
        return instance;
    }

    public OkHttpClient getDefaultClient(){
        return defaultClient;
    }

    public OkHttpClient getNeedLoginClient(){
        return needLoginClient;
    }
}
