/*
 * Owns one render surface for a web view and relays its lifecycle to the rendering side. The
 * chosen RenderSurface reports through the inner RenderSurfaceBridge, which forwards each event to
 * the RenderBridgeManager in multi-process mode or to WebViewRenderSurfaceManager otherwise, and
 * then to the RenderViewController. attached tracks whether the rendering side currently holds the
 * surface and gates teardown and frame reports. After destroy, renderSurface is null and the
 * create, change and destroy callbacks are ignored.
 */
package org.chromium.content.browser;

import android.content.Context;
import android.util.Log;
import android.view.Surface;
import android.view.View;

import com.uc.process.SandboxLog;
import com.uc.process.ServiceConfig;

public class WebViewRenderView implements WebViewRenderBridge.Client {
    public final int viewId;
    /**
     * Static counter; each new view takes the next id, starting at 1.
     */
    static int nextViewId = 1;
    public RenderSurface renderSurface;
    public boolean attached;
    public WebViewRenderBridge bridge;
    RenderViewController callbacks;
    int surfaceWidth;
    int surfaceHeight;
    public int surfaceType; // GpuRenderSurfaceType
    /**
     * 1 or 0 from the display given at construction; passed with each single-process surface
     * change.
     */
    int displayFlag;
    long frameSequence;

    /**
     * Type 1 selects the SurfaceView renderer, and type 2 the ImageView one when
     * RenderSurface.a_2.a is true; anything else falls back to the TextureView renderer and
     * records type 0. The ImageView and TextureView renderers release their surfaces synchronously
     * only in multi-process mode.
     */
    public WebViewRenderView(RenderViewController c, Context context, org.chromium.ui.display.a_2 display, int GpuRenderSurfaceType) {
        callbacks = c;
        viewId = nextViewId++;
        surfaceType = GpuRenderSurfaceType;
        if (GpuRenderSurfaceType == 1)
            renderSurface = new SurfaceViewRenderer(context, new RenderSurfaceBridge());
        else if (GpuRenderSurfaceType == 2 && RenderSurface.a_2.a)
            renderSurface = new ImageViewRenderSurface(context, new RenderSurfaceBridge(), ServiceConfig.shouldUseMultiProcess());
        else {
            renderSurface = new TextureViewRenderer(context, new RenderSurfaceBridge(), ServiceConfig.shouldUseMultiProcess());
            surfaceType = 0;
        }
        SandboxLog.log(Log.INFO, "WebViewRenderer", "WebViewRenderView initialize, GpuRenderSurfaceType: " + renderSurface.getTypeName(), null);
        org.chromium.base.WebViewActionHistory.addHeader("wk_GpuRenderSurfaceType", renderSurface.getTypeName());
        displayFlag = display.b() ? 1 : 0;

        // The bridge exists only in multi-process mode; the single-process paths never read it.
        if (ServiceConfig.shouldUseMultiProcess()) {
            bridge = new WebViewRenderBridge(c.getRenderType(), this);
        }
    }

    /**
     * The surface is destroyed first, and that may call back into RenderSurfaceBridge and clear
     * attached, which skips the block below. If still attached, the bridge is torn down at most
     * once, guarded by destroyed with its handle zeroed, or native code is told; clearing
     * renderSurface last turns later surface callbacks into no-ops.
     */
    public final void destroy() {
        renderSurface.destroy();
        if (attached) {
            if (ServiceConfig.shouldUseMultiProcess()) {
                WebViewRenderBridge bridge = this.bridge;
                if (!bridge.destroyed) {
                    bridge.destroyed = true;
                    RenderBridgeManager.getInstance().destroyBridge(bridge.handle, bridge);
                    bridge.handle = 0L;
                }
            } else {
                WebViewRenderSurfaceManager.nativeRenderSurfaceDestroyed(viewId);
            }
            attached = false;
        }
        renderSurface = null;
    }

    public final View getView() {
        return renderSurface.getView();
    }

    public final void setVisible(boolean visible) {
        if (renderSurface != null)
            renderSurface.onVisibilityChanged(visible);
    }

    @Override
    public final void onViewAttached() {
        this.callbacks.onViewAttached();
    }

    @Override
    public final void onViewDetached() {
        this.callbacks.onViewDetached();
    }

    @Override
    public final void onViewHidden() {
        this.callbacks.onViewHidden();
    }

    /**
     * Does nothing in single-process mode, where there is no bridge, or once the bridge is
     * destroyed.
     */
    public final void setDeviceScale(float scale) {
        WebViewRenderBridge bridge = this.bridge;
        if (bridge != null && !bridge.destroyed)
            RenderBridgeManager.getInstance().setScale(bridge.handle, bridge, scale);
    }

    public interface RenderViewController {
        void onSurfaceCreated(int viewId);
        void onSurfaceChanged();
        void onSizeChanged(int w, int h);
        void onFrameSubmitted(long frameSequence);
        void onSurfaceDestroyed();
        void onFrameAvailable();
        /**
         * Read once, at construction, to create the bridge.
         */
        int getRenderType();
        void onViewAttached();
        void onViewDetached();
        void onViewHidden();
    }

    /**
     * Listener handed to the RenderSurface; its lifecycle methods act only while renderSurface is
     * set and keep attached in step, set on create and cleared by either destroy path.
     */
    final class RenderSurfaceBridge implements RenderSurfaceListener {

        @Override
        public final void onSurfaceCreated(Surface surface) {
            // Assertions run only when enabled; a repeated create just notifies again and leaves
            // attached true.
            assert !attached;
            if (renderSurface != null) {
                if (ServiceConfig.shouldUseMultiProcess()) {
                    if (!bridge.destroyed) {
                        RenderBridgeManager.getInstance().onSurfaceCreated(bridge.handle, bridge);
                    }
                } else {
                    WebViewRenderSurfaceManager.nativeRenderSurfaceCreated(viewId, surface);
                }

                callbacks.onSurfaceCreated(viewId);
                attached = true;
            }
        }

        @Override
        public final void onSurfaceChanged(Surface surface, int canvasFormat, int width, int height) {
            assert attached;
            if (renderSurface != null) {
                // Recorded from the surface callback, not from measurement.
                surfaceWidth = width;
                surfaceHeight = height;

                if (ServiceConfig.shouldUseMultiProcess()) {
                    if (!bridge.destroyed) {
                        RenderBridgeManager.getInstance().onSurfaceChanged(bridge.handle, bridge, surface, canvasFormat, width, height);
                    }
                } else {
                    WebViewRenderSurfaceManager.renderSurfaceChanged(viewId, canvasFormat, width, height, displayFlag, surface);
                }

                callbacks.onSurfaceChanged();
                RenderSurfaceStats.instance.record(canvasFormat, displayFlag, nextViewId++);
            }
        }

        @Override
        public final void onSurfaceDestroyed() {
            // In multi-process mode only the bridge manager is told and the controller's
            // onSurfaceDestroyed is not called; in single-process mode the controller hears first,
            // then native code.
            if (renderSurface != null && attached) {
                if (ServiceConfig.shouldUseMultiProcess()) {
                    if (!bridge.destroyed) {
                        RenderBridgeManager.getInstance().onSurfaceDestroyed(bridge.handle, bridge);
                    }
                } else {
                    callbacks.onSurfaceDestroyed();
                    WebViewRenderSurfaceManager.nativeRenderSurfaceDestroyed(viewId);
                }

                attached = false;
            }
        }

        @Override
        public final void onSurfaceDestroyedAsync(Runnable runnable) {
            // Queues the release runnable under a fresh callback id and asks native code to
            // destroy the surface asynchronously with that id; this runs in both modes without the
            // bridge. When not attached, nothing is queued.
            if (renderSurface != null && attached) {
                WebViewRenderSurfaceManager.DestroyCallback e = new WebViewRenderSurfaceManager.DestroyCallback(WebViewRenderSurfaceManager.nextDestroyCallbackId++,
                        runnable);
                WebViewRenderSurfaceManager.pendingDestroyCallbacks.add(e);
                WebViewRenderSurfaceManager.nativeRenderSurfaceDestroyedASync(viewId, e.id);
                callbacks.onSurfaceDestroyed();
                attached = false;
            }
        }

        @Override
        public final void onFrameSubmitted() {
            if (attached) {
                // Pre-increment, so the first reported frame is 1; nothing is counted while
                // detached.
                callbacks.onFrameSubmitted(++frameSequence);
            }
        }

        @Override
        public final void onFrameUpdated() {
            if (attached) {
                callbacks.onFrameAvailable();
            }
        }

        @Override
        public final void onSizeChanged(int width, int height) {
            // Not gated on attached; receives the MeasureSpec values that the ImageView and
            // TextureView renderers pass from onMeasure.
            callbacks.onSizeChanged(width, height);
        }
    }
}
