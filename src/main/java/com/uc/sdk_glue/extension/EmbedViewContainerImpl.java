/*
 * Connects the engine's VideoPlayer calls to the embed-view listeners registered through
 * IEmbedViewContainer. Each VideoPlayer method reads one stored listener and forwards to it under
 * a different event name, for example prepare to onAttachedToWebView and seekTo to
 * onVisibilityChanged. Full-screen notifications flow the other way, from the container to the
 * engine's PlayerListener. The view and snapshot come from the IEmbedView the client creates at
 * construction. Each forward is skipped when its target is null, and several container methods do
 * nothing.
 */
package com.uc.sdk_glue.extension;

import android.graphics.Bitmap;
import android.view.Surface;
import android.view.View;
import android.webkit.ValueCallback;

import com.uc.webkit.PlayerListener;
import com.uc.webkit.VideoPlayer;
import com.uc.webview.export.extension.EmbedViewConfig;
import com.uc.webview.export.extension.IEmbedView;
import com.uc.webview.export.extension.IEmbedViewContainer;
import com.uc.webview.export.extension.UCClient;

public final class EmbedViewContainerImpl extends IEmbedViewContainer implements VideoPlayer {
    /**
     * Set by the engine through setListener and read only by the two full-screen notifications.
     */
    private PlayerListener fullScreenListener;
    private IEmbedViewContainer.OnStateChangedListener stateListener;
    private IEmbedViewContainer.SurfaceListener surfaceListener;
    private volatile UCClient ucClient;
    private IEmbedView embedView;
    private IEmbedViewContainer.OnParamChangedListener paramListener;
    private IEmbedViewContainer.OnVisibilityChangedListener visibilityListener;

    public EmbedViewContainerImpl(EmbedViewConfig embedViewConfig, UCClient uCClient) {
        this.ucClient = uCClient;
        if (uCClient != null) {
            // The client receives this container. If uCClient is null, embedView stays null, and
            // getView and captureFrame return null.
            this.embedView = uCClient.getEmbedView(embedViewConfig, this);
        }
    }

    @Override // com.uc.webkit.VideoPlayer
    public final void setListener(PlayerListener playerListener) {
        this.fullScreenListener = playerListener;
    }

    @Override // com.uc.webview.export.extension.IEmbedViewContainer
    public final void notifyEnterFullScreen() {
        // Reading the field into a local once means a listener cleared between the null check and
        // the call cannot cause a NullPointerException.
        PlayerListener playerListener = this.fullScreenListener;
        if (playerListener != null) {
            // Entering full screen is reported to the engine as onPrepared.
            playerListener.onPrepared();
        }
    }

    @Override // com.uc.webkit.VideoPlayer
    public final void prepare() {
        IEmbedViewContainer.OnStateChangedListener onStateChangedListener = this.stateListener;
        if (onStateChangedListener != null) {
            // prepare is delivered to the embed side as an attach to the WebView.
            onStateChangedListener.onAttachedToWebView();
        }
    }

    @Override // com.uc.webview.export.extension.IEmbedViewContainer
    public final void notifyExitFullScreen() {
        PlayerListener playerListener = this.fullScreenListener;
        if (playerListener != null) {
            // Leaving full screen is reported to the engine as onCompletion.
            playerListener.onCompletion();
        }
    }

    @Override // com.uc.webkit.VideoPlayer
    public final void setSources(String[] names, String[] values) {
        IEmbedViewContainer.OnParamChangedListener onParamChangedListener = this.paramListener;
        if (onParamChangedListener != null) {
            // Both arrays go to the listener as given; nothing checks their lengths.
            onParamChangedListener.onParamChanged(names, values);
        }
    }

    @Override // com.uc.webview.export.extension.IEmbedViewContainer
    public final void setPosterUrl(String str) {
    }

    @Override // com.uc.webkit.VideoPlayer
    public final View getView() {
        IEmbedView iEmbedView = this.embedView;
        if (iEmbedView != null) {
            return iEmbedView.getView();
        }
        return null;
    }

    @Override // com.uc.webkit.VideoPlayer
    public final Bitmap captureFrame() {
        IEmbedView iEmbedView = this.embedView;
        if (iEmbedView != null) {
            return iEmbedView.getSnapShot();
        }
        return null;
    }

    @Override // com.uc.webkit.VideoPlayer
    public final void setSurfaceWithCallback(Surface surface, int width, int height, ValueCallback<Integer> callback) {
        IEmbedViewContainer.SurfaceListener surfaceListener = this.surfaceListener;
        if (surfaceListener != null) {
            // The callback is handed on, so the listener, not this container, is responsible for
            // calling it.
            surfaceListener.onSurfaceAvailable(surface, width, height, callback);
        }
    }

    @Override // com.uc.webkit.VideoPlayer
    public final void setSurface(Surface surface, int width, int height) {
        IEmbedViewContainer.SurfaceListener surfaceListener = this.surfaceListener;
        if (surfaceListener != null) {
            // setSurface is delivered as a size change carrying the new width and height.
            surfaceListener.onSurfaceSizeChanged(surface, width, height);
        }
    }

    @Override // com.uc.webkit.VideoPlayer
    public final boolean isSurfaceCompatible(Surface surface) {
        IEmbedViewContainer.SurfaceListener surfaceListener = this.surfaceListener;
        if (surfaceListener != null) {
            // The surface is reported as destroyed to the listener.
            surfaceListener.onSurfaceDestroyed(surface);
        }
        // Returns true whether or not a surface listener is set.
        return true;
    }

    @Override // com.uc.webview.export.extension.IEmbedViewContainer
    public final void sendViewData(String str) {
    }

    @Override // com.uc.webkit.VideoPlayer
    public final void seekTo(int i) {
        IEmbedViewContainer.OnVisibilityChangedListener onVisibilityChangedListener = this.visibilityListener;
        if (onVisibilityChangedListener != null) {
            // The seek position is passed unchanged as the visibility value.
            onVisibilityChangedListener.onVisibilityChanged(i);
        }
    }

    @Override // com.uc.webview.export.extension.IEmbedViewContainer
    public final void changeViewSize(int i, int i2) {
    }

    @Override // com.uc.webview.export.extension.IEmbedViewContainer
    public final Object invoke(int i, Object[] objArr) {
        // Returns null for every opcode.
        return null;
    }

    @Override // com.uc.webkit.VideoPlayer
    public final void resume() {
        IEmbedViewContainer.OnStateChangedListener onStateChangedListener = this.stateListener;
        if (onStateChangedListener != null) {
            // resume is delivered to the state listener as onDestroy.
            onStateChangedListener.onDestroy();
        }
    }

    @Override // com.uc.webkit.VideoPlayer
    public final void pause() {
        IEmbedViewContainer.OnStateChangedListener onStateChangedListener = this.stateListener;
        if (onStateChangedListener != null) {
            // pause is delivered to the state listener as a detach from the WebView.
            onStateChangedListener.onDetachedFromWebView();
        }
    }

    @Override // com.uc.webview.export.extension.IEmbedViewContainer
    public final void setOnStateChangedListener(IEmbedViewContainer.OnStateChangedListener onStateChangedListener) {
        // Each setter replaces any earlier listener; passing null turns off forwarding for that
        // event.
        this.stateListener = onStateChangedListener;
    }

    @Override // com.uc.webview.export.extension.IEmbedViewContainer
    public final void setOnVisibilityChangedListener(IEmbedViewContainer.OnVisibilityChangedListener onVisibilityChangedListener) {
        this.visibilityListener = onVisibilityChangedListener;
    }

    @Override // com.uc.webview.export.extension.IEmbedViewContainer
    public final void setOnParamChangedListener(IEmbedViewContainer.OnParamChangedListener onParamChangedListener) {
        this.paramListener = onParamChangedListener;
    }

    @Override // com.uc.webview.export.extension.IEmbedViewContainer
    public final void setSurfaceListener(IEmbedViewContainer.SurfaceListener surfaceListener) {
        this.surfaceListener = surfaceListener;
    }
}
