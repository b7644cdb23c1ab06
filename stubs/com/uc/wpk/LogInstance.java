// Stand-in for the WPK data-flow SDK (UC, not served): logs are kept in memory; nothing is uploaded.
package com.uc.wpk;

import android.os.Message;
import android.webkit.ValueCallback;

import java.util.Map;

/** What WpkFactory.createLogInstance hands out: each log message goes to the worker (code 3) for the data-flow instance made there. */
final class LogInstance implements ValueCallback<Message> {
    Map config;
    volatile Object instance;

    @Override
    public void onReceiveValue(Message message) {
        Message.obtain(WpkFactory.handler, 3, new Object[]{this, message}).sendToTarget();
    }
}
