// Stand-in for the UC WebView SDK's public API (com.uc.webview.export, not served): backed by android.webkit.WebView through the tree's own adapters (internal/android WebViewClientAdapter, SystemWebSettingsAdapter); no U4 core.
package com.uc.webview.export.extension;

import android.view.Surface;
import android.webkit.ValueCallback;

/** The page's container of an app's embedded view: the app's view hears the container's state, surface, visibility and parameters. */
public abstract class IEmbedViewContainer {
    public interface OnStateChangedListener {
        void onAttachedToWebView();

        void onDetachedFromWebView();

        void onDestroy();
    }

    public interface OnVisibilityChangedListener {
        void onVisibilityChanged(int visibility);
    }

    public interface OnParamChangedListener {
        void onParamChanged(String[] names, String[] values);
    }

    public interface SurfaceListener {
        void onSurfaceAvailable(Surface surface, int width, int height, ValueCallback<Integer> callback);

        void onSurfaceSizeChanged(Surface surface, int width, int height);

        void onSurfaceDestroyed(Surface surface);
    }

    public abstract void notifyEnterFullScreen();

    public abstract void notifyExitFullScreen();

    public abstract void setPosterUrl(String url);

    public abstract void sendViewData(String data);

    public abstract void changeViewSize(int width, int height);

    public abstract Object invoke(int id, Object[] args);

    public abstract void setOnStateChangedListener(OnStateChangedListener listener);

    public abstract void setOnVisibilityChangedListener(OnVisibilityChangedListener listener);

    public abstract void setOnParamChangedListener(OnParamChangedListener listener);

    public abstract void setSurfaceListener(SurfaceListener listener);
}
