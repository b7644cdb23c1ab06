/*
 * Stand-in for the browser layer's window launcher delegate of the native web core's Java (not served): opens a new
 * window for a page's window.open and answers the request through the callback (the request id and the new window's
 * contents); none is set here.
 */
package org.chromium.android_webview;

import android.util.Pair;
import android.webkit.ValueCallback;

import org.chromium.content_public.common.ResourceRequestBody;

public interface WindowLauncherDelegate {
    void openWindowWithUrl(int requestId, boolean inCurrentTab, String url, int disposition, String targetId,
                           int nativeWebContents, String windowName, ResourceRequestBody body,
                           ValueCallback<Pair<Integer, AwContents>> callback);
}
