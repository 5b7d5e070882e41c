/*
 * Stand-in for the push SDK's message callback (com.tencent.oma.push; the push client is not
 * served by any registry): receives the payload of each pushed message.
 */
package com.tencent.oma.push.notify.callback;

public interface MessageCallback {
    void onMessage(byte[] data);
}
