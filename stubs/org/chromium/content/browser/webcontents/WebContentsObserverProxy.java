/*
 * Stand-in for Chromium's WebContentsObserverProxy of the native web core's Java (not served): the native observer of a
 * page's contents; its JNI entry is WebContentsObserverProxyNatives (the tree's WebContentsObserverProxyNativesImpl).
 */
package org.chromium.content.browser.webcontents;

public class WebContentsObserverProxy {
    public interface WebContentsObserverProxyNatives {
        long createNativeObserver(WebContentsObserverProxy caller, WebContentsImpl webContents);

        void destroyNativeObserver(long nativeWebContentsObserverImpl, WebContentsObserverProxy caller);
    }
}
