/*
 * Adapts a Java-WebSocket client so that text messages and close events reach an IOnReceiveMessage
 * callback. The callback constructor first passes the address through ServerSetting.map. Open,
 * binary and error events are ignored.
 */
package com.evvenor.tingche.tools.okhttp;

import java.net.URI;
import java.nio.ByteBuffer;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.handshake.ServerHandshake;

public class EmptyClient extends WebSocketClient {

    private IOnReceiveMessage mIOnReceiveMessage;

    /**
     * Leaves the callback null, so text messages and close events are dropped.
     */
    public EmptyClient(URI serverUri, Draft draft) {
        super(serverUri, draft);
    }

    public EmptyClient(URI serverURI, IOnReceiveMessage iOnReceiveMessage) {
        // The URI is turned into a string, mapped, and parsed again; URI.create throws
        // IllegalArgumentException if the mapped string is not a valid URI.
        super(URI.create(ServerSetting.map(serverURI.toString())));
        mIOnReceiveMessage = iOnReceiveMessage;
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        if(null!=mIOnReceiveMessage){
            mIOnReceiveMessage.onClose(code, reason, remote);
        }
    }

    @Override
    public void onMessage(String message) {
        if(null!=mIOnReceiveMessage){
            mIOnReceiveMessage.onMessage(message);
        }
    }

    @Override
    public void onMessage(ByteBuffer message) {
    }

    @Override
    public void onError(Exception ex) {

    }
}
