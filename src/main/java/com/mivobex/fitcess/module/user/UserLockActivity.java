/*
 * Shows an entry-code page in a WebView. onCreate binds the views, then initView reads the page
 * URL and card number from the launching Intent, loads the page and wires up the title bar. Links
 * stay inside the WebView and the back key walks its history first. Tapping the left layout asks
 * the server to cancel the lock for the card, and the screen closes only on success.
 */
package com.mivobex.fitcess.module.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mivobex.api.FitcessServer;
import com.mivobex.api.ResultEntity;
import com.mivobex.api.callback.CustomCallback;
import com.mivobex.fitcess.Constants;
import com.mivobex.fitcess.R;

/**
 * 用户锁
 */

public class UserLockActivity extends Activity {

    @BindView(R.id.lock_webView)
    WebView lockWebView;
    @BindView(R.id.lock_left_layout)
    RelativeLayout lockLeftLayout;
    @BindView(R.id.lock_tv_title)
    TextView lockTvTitle;

    private String cardNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_lock);
        // Binding has to follow setContentView because the views are looked up in the inflated
        // layout, and initView depends on the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        lockTvTitle.setText("入场码");
        String cardUrl = getIntent().getStringExtra(Constants.CARDURL);
        cardNo = getIntent().getStringExtra(Constants.CARDNO);

        lockWebView.loadUrl(cardUrl);
        lockWebView.getSettings().setJavaScriptEnabled(true);

        lockWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps link navigation inside this
                // WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        //退出
        lockLeftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no card number in the Intent there is nothing to cancel, so the tap does
                // nothing.
                if (cardNo != null)
                    getCancelLock();
            }
        });

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && lockWebView.canGoBack()) {
            lockWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void getCancelLock() {
        FitcessServer.getTokenApi().cancelLock(cardNo).enqueue(new CustomCallback<ResultEntity<Void, Void>>(UserLockActivity.this) {
            @Override
            public void onSuccess(ResultEntity<Void, Void> data) {
                // The screen closes only after the server accepts the cancel; onError is empty, so
                // the page stays open on failure.
                onBackPressed();
            }

            @Override
            public void onError(ResultEntity<Void, Void> error) {
            }
        });
    }
}
