/*
 * Sends a deferred accessibility notification: a Handler bound to the constructing thread's Looper
 * delivers message code 1 to the inner callback, which clears the pending flag and fires a
 * view-scrolled event on the container. The pending flag and handler are shared by the outer class
 * and the callback.
 */
package org.chromium.android_webview;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

final class AccessibilityInjector {
    boolean mPendingAccessibilityStateChangeNotification = false;
    Handler mHandler;
    
    public AccessibilityInjector(View container) {
        mHandler = new Handler(new AccessibilityCallback(container));
    }
    
    public final void cancelPending() {
        // When nothing is pending, the message queue is left untouched.
        if (!mPendingAccessibilityStateChangeNotification) {
            return;
        }
        mPendingAccessibilityStateChangeNotification = false;
        mHandler.removeMessages(1);
    }
    
    final class AccessibilityCallback implements Handler.Callback {
        private View mContainer;
        
        public AccessibilityCallback(View container) {
            mContainer = container;
        }
        
      @Override
        public final boolean handleMessage(Message message) {
            // Only code 1 is expected, so any other code is treated as a programming error.
            if (message.what != 1) {
                throw new IllegalStateException(
                        "AccessibilityInjector: unhandled message: " + message.what);
            }
            mPendingAccessibilityStateChangeNotification = false;
            mContainer.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SCROLLED);
            return true;
        }
    }
}
