// Stand-in for the UC WebView SDK's public API (com.uc.webview.export, not served): the type the core glue (com/uc/sdk_glue) implements; no U4 core.
package com.uc.webview.export;

/** Service workers' settings (android.webkit.ServiceWorkerWebSettings). */
public abstract class ServiceWorkerWebSettings {
    public abstract void setCacheMode(int mode);

    public abstract int getCacheMode();

    public abstract void setAllowContentAccess(boolean allow);

    public abstract boolean getAllowContentAccess();

    public abstract void setAllowFileAccess(boolean allow);

    public abstract boolean getAllowFileAccess();

    public abstract void setBlockNetworkLoads(boolean flag);

    public abstract boolean getBlockNetworkLoads();
}
