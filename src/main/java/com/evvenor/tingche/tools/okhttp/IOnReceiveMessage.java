/*
 * Callback through which EmptyClient forwards text messages and close events.
 */
package com.evvenor.tingche.tools.okhttp;

public interface IOnReceiveMessage {
    void onMessage(String message);

    void onClose(int code, String reason, boolean remote);
}
