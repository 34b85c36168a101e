/*
 * Registers the app with the WeChat SDK, under Constants.WEIXIN_APP_ID, whenever this receiver
 * gets any broadcast.
 */
package com.mivobex.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivobex.fitcess.Constants;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		//在此向微信注册应用
		final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
		// The API object is created only for this call, because registration is all that is needed
		// here.
		msgApi.registerApp(Constants.WEIXIN_APP_ID);
	}
}
