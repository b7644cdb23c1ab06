/*
 * Callback that receives a PushMessage.
 */
package com.uc.push.export;

import com.uc.push.message.PushMessage;

public interface PushMessageListener {
    void onMessage(PushMessage message);
}
