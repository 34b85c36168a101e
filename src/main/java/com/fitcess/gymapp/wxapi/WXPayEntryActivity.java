/*
 * Keeps WXEntryActivity's intent dispatch and immediate finish, and replaces only the reporting of
 * a response.
 */
package com.fitcess.gymapp.wxapi;

import com.mivobex.bean.other.Event;
import com.mivobex.utils.ToastUtils;
import com.mivobex.utils.Utils;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * WeChat answers a pay request by starting this activity. The outcome goes to PayHelper as
 * WEIXIN_PAY_SUCCESS_EVENT or (after "支付失败") WEIXIN_CANCLE_PAY.
 */
public class WXPayEntryActivity extends WXEntryActivity {

    @Override
    public void onResp(BaseResp resp) {
        // Every code other than ERR_OK is treated as a failure, a user cancel included, so each
        // one gets the toast and the cancel event.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            Utils.postEvent(Event.WEIXIN_PAY_SUCCESS_EVENT);
        } else {
            ToastUtils.showMessage("支付失败");
            Utils.postEvent(Event.WEIXIN_CANCLE_PAY);
        }
    }
}
