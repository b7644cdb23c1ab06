/*
 * Callback through which a subscriber receives each parsed pushed message.
 */
package com.uc.base.net.rmbsdk;

public interface RmbMessageListener {
    void onReceivedData(RmbMessageData messageData);
}
