/*
 * Hands out two lazily built Retrofit services. One uses the default OkHttp client and one uses
 * the client for logged-in calls. Both share the base URL and Gson conversion through create.
 */
package com.mivobex.api;

import com.mivobex.fitcess.Constants;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The two Retrofit services, each made on first use with the Constants.BASE_URL of that moment.
 */
public class FitcessServer {

    private static FitcessApi api;
    private static FitcessTokenApi tokenApi;

    /**
     * synchronized, so two threads that call first at the same moment still build only one
     * instance.
     */
    public static synchronized FitcessApi getApi() {
        if (api == null) {
            api = create(OkHttpConfig.getInstance().getDefaultClient(), FitcessApi.class);
        }
        return api;
    }

    /**
     * Same lazy pattern as getApi, on a separate field and client, so each service is built on its
     * own first call.
     */
    public static synchronized FitcessTokenApi getTokenApi() {
        if (tokenApi == null) {
            tokenApi = create(OkHttpConfig.getInstance().getNeedLoginClient(), FitcessTokenApi.class);
        }
        return tokenApi;
    }

    private static <T> T create(OkHttpClient client, Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(Constants.BASE_URL)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(service);
    }
}
