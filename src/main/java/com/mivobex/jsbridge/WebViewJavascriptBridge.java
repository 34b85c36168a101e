/*
 * Sends a data string, optionally with a callback for the response.
 */
package com.mivobex.jsbridge;

public interface WebViewJavascriptBridge {
	public void send(String data);
	public void send(String data, CallBackFunction responseCallback);
}
