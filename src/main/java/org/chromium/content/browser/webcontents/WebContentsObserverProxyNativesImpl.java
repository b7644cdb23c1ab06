/*
 * Bridges WebContentsObserverProxyNatives to N, using the same loop as the WebContents natives.
 * UnsatisfiedLinkError is retried for up to three attempts below API 21 and rethrown at once from
 * API 21 on. createNativeObserver returns a long, and destroyNativeObserver takes a long handle
 * first. getInstance selects a mock or a new instance.
 */
package org.chromium.content.browser.webcontents;

import com.uc.J.N;

import org.chromium.base.TypeToken;

final class WebContentsObserverProxyNativesImpl implements WebContentsObserverProxy.WebContentsObserverProxyNatives {
    public static final TypeToken<WebContentsObserverProxy.WebContentsObserverProxyNatives> sFactory = new TypeToken<WebContentsObserverProxy.WebContentsObserverProxyNatives>() {};

    private static WebContentsObserverProxy.WebContentsObserverProxyNatives sMockInstance;

    WebContentsObserverProxyNativesImpl() {
    }

    /**
     * Returns the long from N.MTpUzW91 unchanged. Unlike the other calls, it takes no handle; it
     * takes the proxy and the WebContentsImpl.
     */
    @Override
    public  long createNativeObserver(WebContentsObserverProxy caller, WebContentsImpl webContents) {
       int i = 0;
       int count;
       if (android.os.Build.VERSION.SDK_INT < 21) {
         count = 3;
       } else {
         count = 1;
       }
       while (true) {
         i = i+1;
         try {
           return N.MTpUzW91(caller, webContents);
         } catch (java.lang.UnsatisfiedLinkError error) {
           if (i >= count) {
             // re-throw the error if we reach the max try count.
             throw error; 
           }
         } 
       }
    }

    /**
     * The handle comes first and goes through unchecked, so zero or a reused value reaches
     * N.M7giG0Ri as given.
     */
    @Override
    public  void destroyNativeObserver(long nativeWebContentsObserverImpl, WebContentsObserverProxy caller) {
       int i = 0;
       int count;
       if (android.os.Build.VERSION.SDK_INT < 21) {
         count = 3;
       } else {
         count = 1;
       }
       while (true) {
         i = i+1;
         try {
           N.M7giG0Ri(nativeWebContentsObserverImpl, caller);
         return;
         } catch (java.lang.UnsatisfiedLinkError error) {
           if (i >= count) {
             // re-throw the error if we reach the max try count.
             throw error; 
           }
         } 
       }
    }

    /**
     * Get a WebContentsObserverProxyNatives instance.
     * @return the WebContentsObserverProxyNatives instance.
     */
    public static WebContentsObserverProxy.WebContentsObserverProxyNatives getInstance() {
        // Same selection as in the other natives class: the mock is returned only when the debug
        // flag is on, and the trace flag turns a missing mock into an exception.
        if (N.debugEnabled) {
            if (sMockInstance != null) {
                return sMockInstance;
            } else if (N.traceEnabled) {
              throw new UnsupportedOperationException("No mock found for the native implementation for org.chromium.content.browser.webcontents.WebContentsObserverProxy.Natives. The current configuration requires all native implementations to have a mock instance.");
            }
        }
        return new WebContentsObserverProxyNativesImpl();
    }
}
