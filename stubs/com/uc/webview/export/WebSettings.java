// Stand-in for the UC WebView SDK's public API (com.uc.webview.export, not served): backed by android.webkit.WebView through the tree's own adapters (internal/android WebViewClientAdapter, SystemWebSettingsAdapter); no U4 core.
package com.uc.webview.export;

/** The SDK's settings; the system adapter (internal/android/SystemWebSettingsAdapter) sets mSettings and each call goes to it. */
public abstract class WebSettings {
    public enum TextSize {
        SMALLEST(50), SMALLER(75), NORMAL(100), LARGER(150), LARGEST(200);

        public final int value;

        TextSize(int size) {
            value = size;
        }
    }

    public enum LayoutAlgorithm { NORMAL, SINGLE_COLUMN, NARROW_COLUMNS, TEXT_AUTOSIZING }

    public enum PluginState { ON, ON_DEMAND, OFF }

    protected android.webkit.WebSettings mSettings;

    public abstract Object invoke(int what, Object[] args);

    public abstract void setTextZoom(int textZoom);

    public abstract int getTextZoom();

    public abstract void setForceDark(int forceDark);

    public abstract int getForceDark();

    public synchronized void setJavaScriptEnabled(boolean flag) {
        mSettings.setJavaScriptEnabled(flag);
    }

    public synchronized boolean getJavaScriptEnabled() {
        return mSettings.getJavaScriptEnabled();
    }

    public synchronized void setSavePassword(boolean save) {
        mSettings.setSavePassword(save);
    }

    public synchronized void setUseWideViewPort(boolean use) {
        mSettings.setUseWideViewPort(use);
    }

    public void setDisplayZoomControls(boolean enabled) {
        mSettings.setDisplayZoomControls(enabled);
    }

    public void setSupportZoom(boolean support) {
        mSettings.setSupportZoom(support);
    }

    public void setBuiltInZoomControls(boolean enabled) {
        mSettings.setBuiltInZoomControls(enabled);
    }

    public void setLoadWithOverviewMode(boolean overview) {
        mSettings.setLoadWithOverviewMode(overview);
    }

    public synchronized void setSupportMultipleWindows(boolean support) {
        mSettings.setSupportMultipleWindows(support);
    }

    public synchronized void setJavaScriptCanOpenWindowsAutomatically(boolean flag) {
        mSettings.setJavaScriptCanOpenWindowsAutomatically(flag);
    }

    public synchronized void setDomStorageEnabled(boolean flag) {
        mSettings.setDomStorageEnabled(flag);
    }

    public synchronized boolean getDomStorageEnabled() {
        return mSettings.getDomStorageEnabled();
    }

    public synchronized void setUserAgentString(String ua) {
        mSettings.setUserAgentString(ua);
    }

    public synchronized String getUserAgentString() {
        return mSettings.getUserAgentString();
    }

    public void setMixedContentMode(int mode) {
        mSettings.setMixedContentMode(mode);
    }

    public synchronized void setCacheMode(int mode) {
        mSettings.setCacheMode(mode);
    }

    public void setAllowFileAccess(boolean allow) {
        mSettings.setAllowFileAccess(allow);
    }

    public synchronized void setMediaPlaybackRequiresUserGesture(boolean require) {
        mSettings.setMediaPlaybackRequiresUserGesture(require);
    }

    public synchronized void setBlockNetworkImage(boolean flag) {
        mSettings.setBlockNetworkImage(flag);
    }

    public synchronized boolean getBlockNetworkImage() {
        return mSettings.getBlockNetworkImage();
    }
}
