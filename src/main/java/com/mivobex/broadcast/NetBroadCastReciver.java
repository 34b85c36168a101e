/*
 * Reacts to network broadcasts: when a connectivity change reports a state other than CONNECTED,
 * it shows a short "network unavailable" toast.
 */
package com.mivobex.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.widget.Toast;

public class NetBroadCastReciver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
			int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
			switch (wifiState) {
			case WifiManager.WIFI_STATE_DISABLED:
				break;

			case WifiManager.WIFI_STATE_DISABLING:
				break;

			default:
				break;
			}
		}
		// Both action checks run independently, so a single intent is only ever handled by the
		// branch whose action it carries.
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			// The state is read from the NetworkInfo carried in the broadcast, not by querying the
			// ConnectivityManager.
			NetworkInfo networkInfo = intent
					.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);

			if (NetworkInfo.State.CONNECTED != networkInfo.getState()) {
				Toast.makeText(context, "当前网络不可用", Toast.LENGTH_SHORT).show();
			}
		}
	}

}
