/*
 * Single-method callback that receives one string result.
 */
package com.mivobex.jsbridge;

public interface CallBackFunction {
	void onCallBack(String data);
}
