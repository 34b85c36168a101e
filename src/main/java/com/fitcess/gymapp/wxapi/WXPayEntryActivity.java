package com.fitcess.gymapp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mivobex.bean.other.Event;
import com.mivobex.fitcess.Constants;
import com.mivobex.utils.ToastUtils;
import com.mivobex.utils.Utils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat answers a pay request by starting this activity. The outcome goes to PayHelper as
 * WEIXIN_PAY_SUCCESS_EVENT or (after "支付失败") WEIXIN_CANCLE_PAY.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constants.WEIXIN_APP_ID);
        api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            Utils.postEvent(Event.WEIXIN_PAY_SUCCESS_EVENT);
        } else {
            ToastUtils.showMessage("支付失败");
            Utils.postEvent(Event.WEIXIN_CANCLE_PAY);
        }
    }
}
