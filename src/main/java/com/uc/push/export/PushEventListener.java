/*
 * Callback that receives a PushMessage event.
 */
package com.uc.push.export;

import com.uc.push.message.PushMessage;

public interface PushEventListener {
    void onEvent(PushMessage message);
}
