/*
 * Hosts a bridge-enabled web page whose url, title and id come from the launching intent, and
 * appends the id and the logged-in uid to the url as query parameters. After loading the page, the
 * activity calls the page's isAppOpen handler and registers android_interactive, through which the
 * page can request a screen jump or a share dialog. Users who are not logged in are sent to
 * LoginActivity instead. Bus events received between onCreate and onDestroy drive the follow-up
 * steps: after a share succeeds, the result is reported to the server and MainActivity is opened.
 * After a login, the user is reloaded, the push alias is set, and the activity relaunches itself
 * so the url carries the new uid.
 */
package com.mivobex.fitcess.module.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.mivobex.api.FitcessServer;
import com.mivobex.api.ResultEntity;
import com.mivobex.api.callback.CustomCallback;
import com.mivobex.bean.htmlbean.ShareBackEntity;
import com.mivobex.bean.htmlbean.ShareParams;
import com.mivobex.bean.other.Event;
import com.mivobex.bean.user.User;
import com.mivobex.bean.user.UserDetial;
import com.mivobex.bean.user.UserManager;
import com.mivobex.fitcess.BaseActivity;
import com.mivobex.fitcess.MainActivity;
import com.mivobex.fitcess.R;
import com.mivobex.fitcess.helper.WeixinShare;
import com.mivobex.fitcess.module.user.LoginActivity;
import com.mivobex.jsbridge.BridgeHandler;
import com.mivobex.jsbridge.BridgeWebView;
import com.mivobex.jsbridge.CallBackFunction;
import com.mivobex.jsbridge.DefaultHandler;
import com.mivobex.utils.ActivityUtils;
import com.mivobex.utils.JPushUtil;
import com.mivobex.utils.Utils;
import com.mivobex.utils.WeakHandler;
import com.mivobex.widget.dialog.ShareDialog;
import com.squareup.otto.Subscribe;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class WebActivity extends BaseActivity {

    @BindView(R.id.webview)
    BridgeWebView webView;
    String url;
    String activityId;
    String title;
    /**
     * Set by the 0c04 bridge message and read later by the share dialog and the SHARE_SUCCESS
     * event.
     */
    ShareParams shareParams;
    WeakHandler weakHandler;
    WeixinShare weixinShare;


    @Override
    public void setContentView() {
        super.setContentView();
        setContentView(R.layout.activity_webview);
    }


    /**
     * Builds the query from whichever of activityId and uid are non-empty. For example, url "u",
     * activityId "7" and uid "9" give "activityId=7&uid=9&", which is trimmed to
     * "u?activityId=7&uid=9". With neither value present the result is "u?", because the format
     * always adds the question mark.
     */
    public String getRequestUrl() {
        String uid = "";
        User user = UserManager.getInstance().getUser();
        if (!TextUtils.isEmpty(user.uid)) {
            uid = user.uid;
        }
        StringBuilder sb = new StringBuilder();
        String params = "";
        if (!TextUtils.isEmpty(activityId))
            sb.append("activityId=").append(activityId).append("&");
        if (!TextUtils.isEmpty(uid)) {
            sb.append("uid=").append(uid).append("&");
        }
        // drop the trailing '&' if any parameter was added
        if (sb.length() > 0) {
            params = sb.substring(0, sb.length() - 1);
        }
        return String.format("%s?%s", url, params);
    }

    @Override
    public void initView() {
        super.initView();
        // The extras must be read before getRequestUrl is called, since it uses url and
        // activityId. weixinShare must also exist before any share message can arrive.
        title = getIntent().getStringExtra("title");
        setActionBarStyle(title);
        url = getIntent().getStringExtra("url");
        activityId = getIntent().getStringExtra("id");
        weakHandler = new WeakHandler(Looper.getMainLooper());
        weixinShare = new WeixinShare(this);

        webView.setDefaultHandler(new DefaultHandler());
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // No cache is used, so every load fetches the page with the current uid parameter.
        webView.loadUrl(getRequestUrl());
        callAppOpenHandler();
        registerInteractive();
    }

    private void registerInteractive() {
        // The bridge handler checks login before anything else and returns without calling
        // function, so the page gets no reply in that case. Any parse failure, such as a missing
        // MSG key that makes getString throw, is caught and only printed.
        webView.registerHandler("android_interactive", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if (!UserManager.getInstance().isLogin()) {
                    Intent intent = new Intent(WebActivity.this, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                if (!TextUtils.isEmpty(data)) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(data);
                        String MSG = jsonObject.getString("MSG");
                        if (TextUtils.equals(MSG, "0c03")) {
                            String className = jsonObject.getJSONObject("params").getString("destination_class_name");
                            ActivityUtils.jumpActivityWithClassName(WebActivity.this, className, null);
                        } else if (TextUtils.equals(MSG, "0c04")) {
                            // The same raw data is parsed again as a ShareBackEntity. Its
                            // shareParams are kept on the activity so the later SHARE_SUCCESS
                            // event can use them.
                            ShareBackEntity sb = new Gson().fromJson(data, ShareBackEntity.class);
                            WebActivity.this.shareParams = sb.shareParams;
                            ShareDialog shareDialog = new ShareDialog(WebActivity.this);
                            shareDialog.setShareClickListener(new ShareDialog.ShareModeClickListener() {
                                @Override
                                public void onShareClick(ShareDialog.ShareMode mode) {
                                    // Only the WEIXIN and WXCIRCLE modes send anything, and the
                                    // boolean chooses between them. Any other mode does nothing.
                                    switch (mode) {
                                        case WEIXIN:
                                            weixinShare.sendTo(shareParams, false);
                                            break;
                                        case WXCIRCLE:
                                            weixinShare.sendTo(shareParams, true);
                                            break;
                                    }
                                }
                            });
                            shareDialog.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void callAppOpenHandler() {
        // Asks the page through its isAppOpen handler with an empty payload. A reply that is not
        // JSON leaves appOpenItem null.
        webView.callHandler("isAppOpen", "", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                if (!TextUtils.isEmpty(data)) {
                    String appOpenItem = null;
                    try {
                        appOpenItem = new JSONObject(data).optString("MSG");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (!TextUtils.isEmpty(appOpenItem)) {
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the web view's history and only leaves the activity when there
        // is no page to go back to.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * On result 6002, setAlias is reposted with this same callback after 60000 ms, so repeated
     * 6002 results keep retrying once a minute. Any other result code is ignored. weakHandler is
     * created in initView.
     */
    TagAliasCallback aliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    break;
                case 6002:
                    // retry setting the alias after a minute
                    final String name = alias;
                    weakHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            JPushInterface.setAlias(WebActivity.this, name, aliasCallback);
                        }
                    }, 1000 * 60);
                    break;
            }
        }
    };

    @Subscribe
    public void onEvent(Object obj) {
        // Events are matched by identity against the Event constants, and any other object is
        // ignored.
        if (obj == Event.SHARE_SUCCESS) {
            if (shareParams != null) {
                String paths = "";
                if (!TextUtils.isEmpty(shareParams.callbackUrl)) {
                    // The first character of callbackUrl is dropped, so "/share/cb" becomes
                    // "share/cb". An empty callbackUrl sends an empty path.
                    paths = shareParams.callbackUrl.substring(1);
                }
                FitcessServer.getTokenApi().updateCode(paths, shareParams.params).enqueue(new CustomCallback<ResultEntity<Void, Void>>(WebActivity.this) {
                    @Override
                    public void onSuccess(ResultEntity<Void, Void> data) {
                        Intent intent = new Intent(WebActivity.this, MainActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onError(ResultEntity<Void, Void> error) {

                    }
                });
            }
        } else if (obj == Event.LOGIN_EVENT) {
            // The user details are fetched again after login. The alias is set only when the uid
            // is non-empty and passes JPushUtil's check. The activity then restarts itself with
            // the same extras and finishes, so getRequestUrl is rebuilt with the new uid.
            FitcessServer.getTokenApi().getUserDetail().enqueue(new CustomCallback<ResultEntity<Void, UserDetial>>(this) {
                @Override
                public void onSuccess(ResultEntity<Void, UserDetial> data) {
                    if (data != null && data.result != null && data.result.user != null) {
                        User user = data.result.user;
                        UserManager.getInstance().setUser(user);
                        String aliasName = user.uid;
                        if (!TextUtils.isEmpty(aliasName) && JPushUtil.isValidTagAndAlias(aliasName)) {
                            JPushInterface.setAlias(WebActivity.this, user.uid, aliasCallback);
                        }
                        // All finish, start WebActivity
                        Intent intent = new Intent(WebActivity.this, WebActivity.class);
                        intent.putExtra("url", url);
                        intent.putExtra("title", title);
                        intent.putExtra("id", activityId);
                        startActivity(intent);
                        finish();
                    }
                }

                @Override
                public void onError(ResultEntity<Void, UserDetial> error) {

                }
            });

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here is paired with unregistering in onDestroy, which limits event delivery
        // to the activity's lifetime.
        Utils.bus.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Utils.bus.unregister(this);
    }
}
