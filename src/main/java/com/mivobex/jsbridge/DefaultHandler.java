/*
 * Replies to every message with a fixed string and ignores the data. A null reply function means
 * nothing is sent.
 */
package com.mivobex.jsbridge;

/**
 * Answers a page message that no named handler takes with a plain reply.
 */
public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("DefaultHandler response data");
        }
    }
}
