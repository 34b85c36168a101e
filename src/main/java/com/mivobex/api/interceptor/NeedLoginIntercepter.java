/*
 * Rewrites each outgoing OkHttp request: version and device model are added as query parameters.
 * For a logged-in user, the last path segment also gets the session id, and the query gets a
 * timestamp T and a signature SN. getSignString joins version, model and T in insertion order, and
 * sign hashes that string with the user's key through HttpUtil and URL-encodes it.
 */
package com.mivobex.api.interceptor;

import android.os.Build;

import com.mivobex.bean.user.UserManager;
import com.mivobex.fitcess.MyApp;
import com.mivobex.utils.AppPackageUtil;
import com.mivobex.utils.HttpUtil;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 添加通用请求参数 添加到URL中
 * interceptor 拦截器
 */

public class NeedLoginIntercepter implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request(); //得到请求
        Request.Builder builder = request.newBuilder();

        //添加通用请求参数
        String version = AppPackageUtil.getAppVersionName();
        String unixTime = System.currentTimeMillis() + MyApp.diff_time + "";
        HttpUrl oldUrl = request.url().newBuilder().build();

        HttpUrl.Builder newBuilder = oldUrl.newBuilder();
        newBuilder.addQueryParameter("version", version); //设置一些通用的请求参数
        newBuilder.addQueryParameter("model", "android_" + Build.MODEL);

        if (UserManager.getInstance().isLogin()) {
            String key = UserManager.getInstance().getKey(); //当前登录用户的信息
            String sid = UserManager.getInstance().getSid();
            //sign是根据url secret 生成的签名 用来验证用户是否合法
            List<String> paths = oldUrl.pathSegments(); //[users, login]
            // Example: /users/login with sid abc becomes /users/login;jsessionid=abc, and earlier
            // segments are left untouched.
            String lastName = paths.get(paths.size() - 1);  //在最后一段路径上拼接sessionId

            String sidStr = lastName + ";jsessionid=" + sid;
            newBuilder.setPathSegment(paths.size() - 1, sidStr);

            newBuilder.addQueryParameter("T", unixTime); //必传参数
            LinkedHashMap<String, String> params = new LinkedHashMap<>();

            params.put("version", version);
            // The signed value uses percent-encoding with %20 for spaces, so model Pixel 5 signs
            // as android_Pixel%205, while the query parameter above gets the raw value.
            params.put("model", "android_" + URLEncoder.encode(Build.MODEL, "UTF-8").replace("+", "%20"));
            params.put("T", unixTime);
            //几个必传参数
            newBuilder.addEncodedQueryParameter("SN", sign(getSignString(params), key));
        }

        builder.url(newBuilder.build());
        Request newRequest = builder.build();
        return chain.proceed(newRequest);  //放行(过) 把新的Request扔进去

    }

    /**
     * Example: {version=1.0, model=android_X, T=123} gives version=1.0&model=android_X&T=123; the
     * leading & is removed, and an empty map gives an empty string.
     */
    private String getSignString(LinkedHashMap<String, String> map) {
        StringBuilder signstr = new StringBuilder();
        Iterator<String> itor = map.keySet().iterator();
        while (itor.hasNext()) {
            String key = itor.next();
            signstr.append("&").append(key).append("=").append(map.get(key));
        }
        if (signstr.length() > 0) {
            signstr.delete(0, 1);
        }
        return signstr.toString().trim();
    }

    /**
     * If encoding throws, the stack trace is printed and an empty string is returned, so SN goes
     * out empty.
     */
    private String sign(String signstr, String secret) {
        String signData = HttpUtil.HmacSHA1Encrypt(signstr, secret);
        String sign = "";
        try {
            //URL编码
            sign = URLEncoder.encode(signData.trim(), "UTF-8");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return sign;
    }
}
