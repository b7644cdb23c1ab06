/*
 * Delivers snapshot results to callbacks: a message whose what is 1000 and whose obj is a
 * SnapshotResult is unpacked on the handler's thread into a Bundle with "succeed" and "bitmap"
 * keys. Delivery is skipped when there is no callback or the request reports it was canceled.
 */
package com.uc.sdk_glue.extension;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.ValueCallback;

import com.uc.aosp.android.webkit.WebViewHost;
import com.uc.webview.browser.interfaces.BrowserExtension;

public final class SnapshotDispatcher {
    public WebViewHost host = null;
    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates this
     * dispatcher, so callbacks run on that thread.
     */
    public final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1000:
                    SnapshotResult sr = ((SnapshotResult)(msg.obj));
                    boolean succeed = sr.succeeded;
                    Bitmap b = sr.bitmap;
                    BrowserExtension.SnapshotRequestResult result = sr.requestResult;
                    ValueCallback<Bundle> callback = sr.callback;
                    // Cancellation is checked when the message is handled, so a request canceled
                    // after the result was posted still gets no callback.
                    if (callback != null && !result.requestCanceled()) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("succeed", succeed);
                        bundle.putParcelable("bitmap", b);
                        callback.onReceiveValue(bundle);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public static final class SnapshotResult {
        public SnapshotResult() {
        }
        public Bitmap bitmap = null;
        public ValueCallback<Bundle> callback = null;
        public boolean succeeded = false;
        public BrowserExtension.SnapshotRequestResult requestResult = null;
    }

    public SnapshotDispatcher(WebViewHost host) {
        this.host = host;
    }

}
