/*
 * Stand-in for the UC core's render bridge of the native web core's Java (not served): ties a render view to the GPU
 * process' surface (its native handle; 0 here, no GPU process). Client is the view told of attach/detach/hide; Natives
 * is the JNI entry the tree's az implements over com.uc.J.N.
 */
package org.chromium.content.browser;

import android.view.Surface;

public class WebViewRenderBridge {
    public long handle;
    public boolean destroyed;
    public final int renderType;
    public final Client client;

    public WebViewRenderBridge(int renderType, Client client) {
        this.renderType = renderType;
        this.client = client;
    }

    public interface Client {
        void onViewAttached();

        void onViewDetached();

        void onViewHidden();
    }

    public interface Natives {
        void a(long bridge, WebViewRenderBridge caller);

        void a(long bridge, WebViewRenderBridge caller, Surface surface, int format, int width, int height);

        void b(long bridge, WebViewRenderBridge caller);

        void c(long bridge, WebViewRenderBridge caller);

        long a(WebViewRenderBridge caller, int mode);

        void d(long bridge, WebViewRenderBridge caller);

        void a(long bridge, WebViewRenderBridge caller, int width, int height);

        void a(long bridge, WebViewRenderBridge caller, float opacity);

        void e(long bridge, WebViewRenderBridge caller);
    }
}
