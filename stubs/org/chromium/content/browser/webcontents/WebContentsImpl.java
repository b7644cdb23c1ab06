/*
 * Stand-in for Chromium's WebContentsImpl of the native web core's Java (not served; members as the core's renamed build
 * calls them): a page's web contents. Its per-contents objects (user data) are made once by their factory b_2 and kept;
 * its view delegate is g(); the native side is reached through WebContentsImplNatives (the tree's
 * WebContentsImplNativesImpl over com.uc.J.N), which is not loaded here.
 */
package org.chromium.content.browser.webcontents;

import java.util.HashMap;
import java.util.Map;

import org.chromium.content.browser.RenderWidgetHostViewImpl;
import org.chromium.content_public.browser.JavaScriptCallback;
import org.chromium.content_public.browser.MessagePort;
import org.chromium.content_public.browser.RenderFrameHost;
import org.chromium.content_public.browser.WebContents;
import org.chromium.ui.base.EventForwarder;
import org.chromium.ui.base.ViewAndroidDelegate;
import org.chromium.ui.base.WindowAndroid;

/**
 * Stands in for Chromium's WebContentsImpl but keeps only Java-side state, and no method here
 * reaches a native side. Each per-contents object is kept in a map keyed by its class: the first
 * a(...) call for a class builds it with the given factory, and later calls return that same
 * object. The view delegate is only stored by setViewAndroidDelegate and read back by g(), and
 * focus is only kept in a field. C() has an empty body, and WebContentsImplNatives is declared
 * here but never called.
 */
public class WebContentsImpl implements WebContents {
    private final Map<Class<?>, Object> userData = new HashMap<>();
    private ViewAndroidDelegate viewDelegate;
    private boolean focused;

    public interface b_2<T> {
        T a(WebContents contents);
    }

    public interface SmartClipCallback {
        void onSmartClipDataExtracted(String text, String html, android.graphics.Rect clipRect);
    }

    /** The contents' object of this class, made by the factory the first time. */
    @SuppressWarnings("unchecked")
    public final <T> T a(Class<T> key, b_2<T> factory) {
        Object data = userData.get(key);
        if (data == null && factory != null) {
            data = factory.a(this);
            userData.put(key, data);
        }
        return (T) data;
    }

    public final ViewAndroidDelegate g() {
        return viewDelegate;
    }

    public final void setViewAndroidDelegate(ViewAndroidDelegate delegate) {
        viewDelegate = delegate;
    }

    /** Focus of the contents. */
    public final void b(boolean focus) {
        focused = focus;
    }

    @Override
    public void C() {
    }

    public interface WebContentsImplNatives {
        WebContents getWebContents(long nativeWebContentsAndroidImpl);
        WindowAndroid getWindowAndroid(long nativeWebContentsAndroidImpl, WebContentsImpl caller);
        void setWindowAndroid(long nativeWebContentsAndroidImpl, WebContentsImpl caller, WindowAndroid windowAndroid);
        RenderFrameHost getRenderFrameHost(long nativeWebContentsAndroidImpl, WebContentsImpl caller);
        RenderWidgetHostViewImpl getRenderWidgetHostView(long nativeWebContentsAndroidImpl, WebContentsImpl caller);
        String getTitle(long nativeWebContentsAndroidImpl, WebContentsImpl caller);
        String getEncoding(long nativeWebContentsAndroidImpl, WebContentsImpl caller);
        void stop(long nativeWebContentsAndroidImpl, WebContentsImpl caller);
        void reload(long nativeWebContentsAndroidImpl, WebContentsImpl caller);
        void suspend(long nativeWebContentsAndroidImpl, WebContentsImpl caller);
        void resume(long nativeWebContentsAndroidImpl, WebContentsImpl caller);
        void focus(long nativeWebContentsAndroidImpl, WebContentsImpl caller);
        void blur(long nativeWebContentsAndroidImpl, WebContentsImpl caller);
        void exitFullscreen(long nativeWebContentsAndroidImpl, WebContentsImpl caller);
        void closeContents(long nativeWebContentsAndroidImpl, WebContentsImpl caller);
        void wasHidden(long nativeWebContentsAndroidImpl, WebContentsImpl caller);
        void setImportance(long nativeWebContentsAndroidImpl, WebContentsImpl caller, int importance);
        void onHide(long nativeWebContentsAndroidImpl, WebContentsImpl caller);
        void destroyContents(long nativeWebContentsAndroidImpl, WebContentsImpl caller);
        void setSize(long nativeWebContentsAndroidImpl, WebContentsImpl caller, int width, int height);
        String getUrl(long nativeWebContentsAndroidImpl, WebContentsImpl caller);
        boolean isLoading(long nativeWebContentsAndroidImpl, WebContentsImpl caller);
        void evaluateJavaScript(long nativeWebContentsAndroidImpl, WebContentsImpl caller, String script, JavaScriptCallback callback);
        void postMessageToMainFrame(long nativeWebContentsAndroidImpl, WebContentsImpl caller, String message, String targetOrigin, MessagePort[] ports);
        boolean isCrashed(long nativeWebContentsAndroidImpl, WebContentsImpl caller);
        void requestSmartClip(long nativeWebContentsAndroidImpl, WebContentsImpl caller, WebContentsImpl.SmartClipCallback callback, int x, int y, int width, int height);
        void scrollTo(long nativeWebContentsAndroidImpl, WebContentsImpl caller, int x, int y);
        EventForwarder getEventForwarder(long nativeWebContentsAndroidImpl, WebContentsImpl caller);
        void setViewAndroidDelegate(long nativeWebContentsAndroidImpl, WebContentsImpl caller, ViewAndroidDelegate delegate);
        void setTextDirection(long nativeWebContentsAndroidImpl, WebContentsImpl caller, int direction);
        void releaseNativeResources(long nativeWebContentsAndroidImpl, WebContentsImpl caller);
        void setAudioMuted(long nativeWebContentsAndroidImpl, WebContentsImpl caller, boolean mute);
        boolean hasAccessedInitialDocument(long nativeWebContentsAndroidImpl, WebContentsImpl caller);
        void onBackgrounded(long nativeWebContentsAndroidImpl, WebContentsImpl caller);
        void setTopControlsHeight(long nativeWebContentsAndroidImpl, WebContentsImpl caller, int topControlsHeightPix);
        void setActivated(long nativeWebContentsAndroidImpl, WebContentsImpl caller, int mode, boolean requestRectangle);
        void removeJavascriptInterface(long nativeWebContentsAndroidImpl, WebContentsImpl caller, String name, JavaScriptCallback callback);
        void selectAll(long nativeWebContentsAndroidImpl, WebContentsImpl caller);
        void cut(long nativeWebContentsAndroidImpl, WebContentsImpl caller);
        void setUserAgentOverride(long nativeWebContentsAndroidImpl, WebContentsImpl caller, String override);
        void executeJavaScript(long nativeWebContentsAndroidImpl, WebContentsImpl caller, String script, JavaScriptCallback callback);
        void onAttach(long nativeWebContentsAndroidImpl, WebContentsImpl caller);
        void setRendererIdentifier(long nativeWebContentsAndroidImpl, WebContentsImpl caller, long rendererIdentifier);
        boolean hitTestAt(long nativeWebContentsAndroidImpl, WebContentsImpl caller, int x, int y);
        void setRequestHeaders(long nativeWebContentsAndroidImpl, WebContentsImpl caller, String[] headers, String[] vals);    }
}
