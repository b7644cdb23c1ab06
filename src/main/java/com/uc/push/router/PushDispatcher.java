/*
 * Routes each push message to the PushEventListener registered in PushRouter for its style. It can
 * hold back delivery while the app is in the foreground.
 */
package com.uc.push.router;

import com.uc.push.export.ForegroundChecker;
import com.uc.push.export.PushEventListener;
import com.uc.push.export.PushMessageListener;
import com.uc.push.message.PushMessage;

public final class PushDispatcher implements PushMessageListener {

    /**
     * Defaults to true, so foregroundChecker has no effect until this is cleared.
     */
    public boolean alwaysShow = true;
    public ForegroundChecker foregroundChecker;

    @Override
    public final void onMessage(PushMessage pushMessage) {
        // The int style is autoboxed to match the Integer keys; if no listener is registered for
        // that style, the message is dropped.
        PushEventListener eventListener = PushRouter.getInstance()
                .handlers
                .get(pushMessage.style);
        if (eventListener != null) {
            // Unless always shown, the message is dropped while the app is in the foreground
            if (alwaysShow || foregroundChecker == null || !foregroundChecker.isInForeground()) {
                eventListener.onEvent(pushMessage);

            }
        }
    }
}
