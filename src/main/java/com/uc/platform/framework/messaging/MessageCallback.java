/*
 * A callback that receives a message id and its Bundle parameters.
 */
package com.uc.platform.framework.messaging;

import android.os.Bundle;

public interface MessageCallback {

    void onMessage(String msgId, Bundle params);
}
