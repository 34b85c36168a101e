/*
 * Receives a data string and a CallBackFunction through which a reply is returned.
 */
package com.mivobex.jsbridge;

public interface BridgeHandler {

    void handler(String data, CallBackFunction function);

}
