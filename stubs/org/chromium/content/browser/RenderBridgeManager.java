/*
 * Stand-in for the UC core's render bridge manager of the native web core's Java (not served): hands a render view's
 * surface events to the GPU process through the bridge's natives; no GPU process runs here, so a bridge with no native
 * handle (0) is left alone.
 */
package org.chromium.content.browser;

import android.view.Surface;

public final class RenderBridgeManager {
    private static final RenderBridgeManager INSTANCE = new RenderBridgeManager();

    public static RenderBridgeManager getInstance() {
        return INSTANCE;
    }

    public void destroyBridge(long handle, WebViewRenderBridge bridge) {
        if (handle != 0) {
            az.a().e(handle, bridge);
        }
    }

    public void setScale(long handle, WebViewRenderBridge bridge, float scale) {
        if (handle != 0) {
            az.a().a(handle, bridge, scale);
        }
    }

    public void onSurfaceCreated(long handle, WebViewRenderBridge bridge) {
        if (handle != 0) {
            az.a().a(handle, bridge);
        }
    }

    public void onSurfaceChanged(long handle, WebViewRenderBridge bridge, Surface surface, int format, int width,
            int height) {
        if (handle != 0) {
            az.a().a(handle, bridge, surface, format, width, height);
        }
    }

    public void onSurfaceDestroyed(long handle, WebViewRenderBridge bridge) {
        if (handle != 0) {
            az.a().b(handle, bridge);
        }
    }
}
