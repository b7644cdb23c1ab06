/*
 * Passes native requests to open a window with a URL to a registered delegate, then reports the
 * resulting WebContents back to native code, matched by request id. Without a delegate, native
 * code is answered at once with a null WebContents. The delegate answers asynchronously through a
 * ValueCallback holding the request id and the AwContents it produced.
 */
package org.chromium.android_webview;

import android.util.Pair;
import android.webkit.ValueCallback;

import org.chromium.base.annotations.CalledByNative;
import org.chromium.content_public.browser.WebContents;
import org.chromium.content_public.common.ResourceRequestBody;

public class AwWindowLauncher {
    private static WindowLauncherDelegate launcher;

    @CalledByNative
    public static void openWindowWithUrl(int requestId, boolean inCurrentTab, String url,
                                         int disposition, String targetId, int nativeWebContents,
                                         String windowName, ResourceRequestBody body) {
        // Without a delegate, the request is still answered, with null, before returning.
        if (launcher == null) {
            nativeOnWebContentsForRequestAvailable(requestId, null);
            return;
        }

        launcher.openWindowWithUrl(requestId, inCurrentTab, url, disposition, targetId,
                nativeWebContents, windowName, body, new ValueCallback<Pair<Integer, AwContents>>() {
            @Override
            public final void onReceiveValue(Pair<Integer, AwContents> result) {
                // A null result sends nothing back to native code for that request.
                if (result != null) {
                    // The id sent back comes from the delegate's result, not from the outer
                    // requestId, so the delegate must return the id it was given.
                    int requestId = result.first;
                    AwContents contents = result.second;
                    nativeOnWebContentsForRequestAvailable(
                            requestId, contents != null ? contents.webContents : null);
                }
            }
        });
    }

    static native void nativeOnWebContentsForRequestAvailable(
            int requestId, WebContents webContents);
}
