/*
 * Immutable event holding one string message set at construction.
 */
package com.mivobex.bean.other;

public class MessageEvent {
    public final String message;

    public MessageEvent(String message) {
        this.message = message;
    }
}
