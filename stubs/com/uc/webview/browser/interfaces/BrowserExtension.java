// Stand-in for the UC WebView SDK's public API (com.uc.webview.export / com.uc.webview.browser, not served): backed by android.webkit.WebView through the tree's own adapters; no U4 core.
package com.uc.webview.browser.interfaces;

import com.uc.webview.export.WebView;
import com.uc.webview.export.extension.UCExtension;

public class BrowserExtension extends UCExtension {
    /** A snapshot request the app can cancel before its bitmap is handed over. */
    public static class SnapshotRequestResult {
        private boolean succeed;
        private boolean canceled;

        public void setSucceed(boolean succeed) {
            this.succeed = succeed;
        }

        public boolean requestSucceed() {
            return succeed;
        }

        public void cancel() {
            canceled = true;
        }

        public boolean requestCanceled() {
            return canceled;
        }
    }

    /** Hears the core's top-controls offset and the end of its content view. */
    public interface TopControlsListener {
        void coreOnTopControlsOffsetChanged(float offset, int height);

        void coreOnContentViewCoreDestroyed(int id);
    }

    private final WebView mView;

    public BrowserExtension(WebView webView) {
        super(webView);
        mView = webView;
    }

    /** Mobile pages unless the view's user agent is a desktop one (no "Mobile" token). */
    public boolean isMobileType() {
        String ua = mView.getSettings().getUserAgentString();
        return ua == null || ua.contains("Mobile");
    }
}
