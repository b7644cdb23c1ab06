package com.uc.base.jssdk;

import android.webkit.JavascriptInterface;

/**
 * The object the page sees as UCShellJava: the bridge script's ucapi.invoke calls sdkInvoke.
 */
public class ShellJsInterface {
    private final JSApiManager manager;

    public ShellJsInterface(JSApiManager manager) {
        this.manager = manager;
    }

    /**
     * Page script can reach only methods with this annotation, so removing it cuts the bridge off.
     */
    @JavascriptInterface
    public String sdkInvoke(String method, String args, String callbackId, int mode) {
        return manager.invoke(method, args, callbackId, mode);
    }
}
