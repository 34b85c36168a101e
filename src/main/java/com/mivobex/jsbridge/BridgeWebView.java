/*
 * Connects page script and Java through a small message protocol. After each page load,
 * onPageFinished injects BRIDGE_JS. Java calls a page handler through callHandler, which evaluates
 * _handleCall, and the page's reply comes back through onJsResponse, matched by id in mCallbacks.
 * The page calls Java through onJsCall, and the reply is evaluated as _handleResponse. In both
 * directions a call gets an id only when a reply function is given, and an empty id means no reply
 * travels back. Calls made from Java before the first load finishes are queued in mStartupScripts.
 */
package com.mivobex.jsbridge;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * WebView carrying a message bridge between the page and Java handlers.
 * Page side (injected when a page finishes): WebViewJavascriptBridge.registerHandler(name, fn(data, reply)),
 * .callHandler(name, data, fn(reply)) and .send(data, fn(reply)); the name "" is the default
 * handler on either side. The page reaches Java through window.AndroidBridge.
 */
public class BridgeWebView extends WebView implements WebViewJavascriptBridge {
    /**
     * The opening guard keeps a second injection on the same page from resetting handlers and
     * pending callbacks. Once set up, the script fires WebViewJavascriptBridgeReady so page code
     * knows it can register handlers.
     */
    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var handlers={},callbacks={},uid=0;"
            + "window.WebViewJavascriptBridge={"
            + "registerHandler:function(name,fn){handlers[name]=fn;},"
            + "callHandler:function(name,data,fn){var id='';if(fn){id='js_cb_'+(++uid);callbacks[id]=fn;}"
            + "AndroidBridge.onJsCall(name,data==null?'':String(data),id);},"
            + "send:function(data,fn){this.callHandler('',data,fn);},"
            + "_handleResponse:function(id,data){var fn=callbacks[id];if(fn){delete callbacks[id];fn(data);}},"
            + "_handleCall:function(name,data,id){var fn=handlers[name]||handlers[''];"
            + "if(fn)fn(data,function(r){if(id)AndroidBridge.onJsResponse(id,r==null?'':String(r));});}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady',false,false);"
            + "document.dispatchEvent(e);})();";

    /**
     * Named Java handlers for page calls. A name not found here falls back to mDefaultHandler.
     */
    private final Map<String, BridgeHandler> mHandlers = new HashMap<>();
    /**
     * Reply callbacks of calls made from Java, keyed by their java_cb_ id and removed when the
     * page replies.
     */
    private final Map<String, CallBackFunction> mCallbacks = new HashMap<>();
    /**
     * JavascriptInterface methods are called on a WebView background thread, so their work is
     * posted here.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /** Calls into the page made before the first page has finished loading; null afterwards. */
    private List<String> mStartupScripts = new ArrayList<>();
    private BridgeHandler mDefaultHandler;
    /**
     * Counter for java_cb_ ids. The prefix keeps them apart from the page's own js_cb_ ids.
     */
    private int mUniqueId;

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both the injected bridge and the AndroidBridge interface need JavaScript enabled.
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this, "AndroidBridge");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Injected after every page load, because navigating discards the previous page's
                // script state.
                evaluate(BRIDGE_JS);
                if (mStartupScripts != null) {
                    for (String js : mStartupScripts) {
                        evaluate(js);
                    }
                    // Setting the queue to null marks that the first page has loaded, so later
                    // calls run at once.
                    mStartupScripts = null;
                }
            }
        });
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        mHandlers.put(handlerName, handler);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        mDefaultHandler = handler;
    }

    /** Calls the page's handler; its reply comes back to callBack. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        String callbackId = "";
        if (callBack != null) {
            // For example, the third call that has a callback gets java_cb_3.
            callbackId = "java_cb_" + (++mUniqueId);
            mCallbacks.put(callbackId, callBack);
        }
        // JSONObject.quote escapes quotes and newlines, so each value arrives as one JS string
        // literal.
        String js = "WebViewJavascriptBridge._handleCall(" + JSONObject.quote(handlerName) + ","
                + JSONObject.quote(data) + "," + JSONObject.quote(callbackId) + ")";
        if (mStartupScripts != null) {
            mStartupScripts.add(js);
        } else {
            evaluate(js);
        }
    }

    @Override
    public void send(String data) {
        send(data, null);
    }

    @Override
    public void send(String data, CallBackFunction responseCallback) {
        // send is callHandler with the empty name, which the page routes to its default handler.
        callHandler("", data, responseCallback);
    }

    /** From the page: runs the named handler, or the default one, on the main thread. */
    @JavascriptInterface
    public void onJsCall(final String handlerName, final String data, final String callbackId) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // Lookup and dispatch run on the main thread, so handlers may touch views.
                BridgeHandler handler = mHandlers.get(handlerName);
                if (handler == null) {
                    handler = mDefaultHandler;
                }
                if (handler != null) {
                    handler.handler(data, new CallBackFunction() {
                        @Override
                        public void onCallBack(String reply) {
                            // An empty id means the page passed no reply function, so the reply is
                            // dropped.
                            if (!TextUtils.isEmpty(callbackId)) {
                                evaluate("WebViewJavascriptBridge._handleResponse(" + JSONObject.quote(callbackId)
                                        + "," + JSONObject.quote(reply) + ")");
                            }
                        }
                    });
                }
            }
        });
    }

    /** From the page: its reply to a callHandler or send made here. */
    @JavascriptInterface
    public void onJsResponse(final String callbackId, final String data) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // remove makes each callback fire at most once. An unknown or repeated id is
                // ignored.
                CallBackFunction callBack = mCallbacks.remove(callbackId);
                if (callBack != null) {
                    callBack.onCallBack(data);
                }
            }
        });
    }

    private void runOnMain(Runnable runnable) {
        // Runs inline when already on the main thread and is posted otherwise.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }

    private void evaluate(String js) {
        // evaluateJavascript exists from KitKat on. Earlier versions run the script as a
        // javascript: URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            evaluateJavascript(js, null);
        } else {
            loadUrl("javascript:" + js);
        }
    }
}
