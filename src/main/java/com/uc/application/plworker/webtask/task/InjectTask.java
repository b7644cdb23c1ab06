/*
 * Task that exposes postMessage to page JavaScript. The method carries Android's, this app's and
 * the web view export's JavaScript-interface annotations.
 */
package com.uc.application.plworker.webtask.task;

import android.annotation.SuppressLint;
import android.webkit.JavascriptInterface;

import com.uc.application.plworker.JSIInterface;

public class InjectTask extends BaseTask {
    @JavascriptInterface
    @JSIInterface
    @com.uc.webview.export.JavascriptInterface
    @SuppressLint({"JavascriptInterface"})
    public void postMessage(String str) {
        new StringBuilder("onMessage:").append(str);
    }
}
