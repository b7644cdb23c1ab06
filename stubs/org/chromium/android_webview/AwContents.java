/*
 * Stand-in for Chromium's AwContents of the native web core's Java (not served; the core's renamed build calls its
 * members by letters): one page's contents in the browser layer. No renderer is here: the contents keep their client
 * (i), their navigation controller (h_3, a list of URLs), their state flags and the values set on them; loads are
 * recorded in the controller, drawing and native calls do nothing. The readable members of the embed-view version
 * (getUrl, isDestroyed, the embed dispatcher, the view listener registry, the page state, createEmbedViewClient, ...)
 * are kept beside the letters: an embed element's app view comes from the page's client (a_2's session, the app's
 * player), its monitor key is the page's host and the web view id the contents' identity.
 */
package org.chromium.android_webview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.chromium.base.Callback;
import org.chromium.content_public.browser.NavigationController;
import org.chromium.content_public.browser.NavigationEntry;
import org.chromium.content_public.browser.WebContents;
import org.chromium.content_public.browser.k;

public class AwContents {
    /** Whether the snapshot timeouts still report (set while a snapshot request is pending). */
    public static boolean al;

    /** The native contents pointer (0: none). */
    public long a;
    public final ah i;
    public final NavigationController h_3 = new NavigationController();
    public final ScrollState s = new ScrollState();
    public final List<AwContents.o> ar = new ArrayList<>();
    public final be S = new be();
    public WebContents f_3;
    public WebContents webContents;
    public AwPasswordPromptClient passwordPromptClient;
    /** Whether a size change is pending, and the pending JS to rerun with it. */
    public boolean aA;
    public String az_2;
    public boolean A;
    public Object V;
    /** The page scale. */
    public float G = 1.0f;
    private boolean destroyed;
    private boolean paused;
    private String title;
    private byte[] savedState;

    public AwContents(ah client) {
        this.i = client;
    }

    /** Whether the contents are destroyed (0) or about to be (1). */
    public boolean a(int when) {
        // The argument is ignored here. Chromium's AwContents uses it to choose whether to log a
        // warning when the contents are destroyed.
        return destroyed;
    }

    public static final int PAGE_VISIBLE = 1;
    /** The page's visibility state (PAGE_VISIBLE while shown) and whether it was visible when last told. */
    public int mPageState = PAGE_VISIBLE;
    public boolean visibleNow = true;
    /** The compositor's view (none: no direct compositing here). */
    public View compositorView;
    public final TopControls topControls = new TopControls();
    public final ScrollDelegate scrollDelegate = new ScrollDelegate();
    public final ViewListenerRegistry viewListenerRegistry = new ViewListenerRegistry();
    private EmbedViewContainerManager embedDispatcher;

    public String getUrl() {
        return l();
    }

    public boolean isDestroyed(int when) {
        return a(when);
    }

    /** The key the embed monitor reports the page under: its host. */
    public String getMonitorKey() {
        String url = l();
        return url == null ? "" : String.valueOf(android.net.Uri.parse(url).getHost());
    }

    public String getWebViewId() {
        return Integer.toHexString(System.identityHashCode(this));
    }

    /** The page's embed views and the touch events waiting for them. */
    public EmbedViewContainerManager getEmbedDispatcher() {
        if (embedDispatcher == null) {
            embedDispatcher = new EmbedViewContainerManager();
        }
        return embedDispatcher;
    }

    /** The app's view for an embed element of the page, from the page's client (null when it gives none). */
    public com.uc.webkit.VideoPlayer createEmbedViewClient(int height, int width, int id, String type,
            String[] paramNames, String[] paramValues) {
        ea session = i.a(id, width, height, type, paramNames, paramValues, true);
        return session == null ? null : session.player;
    }

    /** Hears the contents' view going in and out of the cache, shown and hidden, and the GPU process. */
    public interface ViewLifecycleObserver {
        void onLeavingInCache();

        void onPickingFromCache();

        void onRenderProcessGone();

        void onHide();

        void onShow(boolean isOnResume);

        void onTopControlsOffsetChanged(float topControlOffsetPix);

        void onGpuProcessGone();

        void onGpuProcessReady();
    }

    public static final class ViewListenerRegistry {
        public final List<ViewLifecycleObserver> listeners = new ArrayList<>();

        public void addListener(ViewLifecycleObserver listener) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }

        public void removeListener(ViewLifecycleObserver listener) {
            listeners.remove(listener);
        }
    }

    /** The top controls' offset as the page is laid out under them. */
    public static final class TopControls {
        public float offset;

        public float getOffset() {
            return offset;
        }
    }

    /** The contents of a popup window this page opened (set once the app gave the popup its web view). */
    public AwContents popupContents;

    public void supplyContentsForPopup(AwContents popup) {
        popupContents = popup;
    }

    /** Destroys the contents. */
    public void e() {
        destroyed = true;
    }

    public static Activity b(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Loads a URL: the controller records it. */
    public void a(k params) {
        h_3.record(params.a);
    }

    /** The current URL. */
    public String l() {
        int index = h_3.k();
        return index >= 0 ? h_3.o()[index] : null;
    }

    /** The original URL. */
    public String t() {
        // This is the same as l() here. Chromium gives the entry's original URL, which differs
        // after a redirect.
        return l();
    }

    /** The title. */
    public String v() {
        return title;
    }

    /** The favicon. */
    public Bitmap k() {
        // Always null here. Chromium returns the last favicon the page received.
        return null;
    }

    /** The navigation history. */
    public org.chromium.content_public.browser.o u() {
        org.chromium.content_public.browser.o history = new org.chromium.content_public.browser.o();
        String[] urls = h_3.o();
        for (int n = 0; n < urls.length; n++) {
            history.a(new NavigationEntry(n, urls[n], urls[n], urls[n], "", title, null, 0, 0L));
        }
        history.b = h_3.k();
        return history;
    }

    public boolean p() {
        return h_3.k() > 0;
    }

    public boolean q() {
        return h_3.k() + 1 < h_3.l();
    }

    public boolean e(int offset) {
        int target = h_3.k() + offset;
        return target >= 0 && target < h_3.l();
    }

    /** The load progress. */
    public int j() {
        // Fixed at 100 here. Chromium reports the current page's load progress.
        return 100;
    }

    /** Saves the state. */
    public byte[] K() {
        // Gives back only the bytes a(byte[]) last stored, and null before that. Chromium
        // serializes the navigation history.
        return savedState;
    }

    /** Restores a saved state. */
    public boolean a(byte[] state) {
        savedState = state;
        return state != null;
    }

    /** Reloads. */
    public void o() {
    }

    /** Pauses. */
    public void n() {
        paused = true;
    }

    /** Resumes. */
    public void I() {
        paused = false;
    }

    public void J() {
    }

    public void D() {
    }

    public void E() {
    }

    /** Hides or shows the contents. */
    public void d(boolean hidden) {
        visibleNow = !hidden;
        mPageState = hidden ? 0 : PAGE_VISIBLE;
    }

    public void G() {
    }

    /** The fullscreen view is ready: the page is told (no native side here). */
    public void b() {
    }

    public boolean usingDirectCompositing() {
        return false;
    }

    public void didScreenshotCompleted(boolean success, Bitmap bitmap) {
    }

    /** The DOM snapshot's end. */
    public void a(boolean success, Bitmap bitmap) {
    }

    /** Draws a thumbnail. */
    public boolean a(Bitmap bitmap, boolean preview) {
        return false;
    }

    /** A size change (new and old size). */
    public void a(int width, int height, int oldWidth, int oldHeight) {
    }

    public void a(String pending, int a, int b, int c) {
    }

    /** Attaches the contents' view to a container view. */
    public void a(View container) {
    }

    /** Scrolls vertically. */
    public void h(int dy) {
    }

    /** Runs script in the page; no page runs here. */
    public void a(String script, Callback<String> callback) {
        // The callback gets null at once here. Chromium answers later with the script's result as
        // JSON.
        if (callback != null) {
            callback.a(null);
        }
    }

    /** Commits a prerendered page as shown. */
    public void a(String url, int scrollX, long navigationStart) {
    }

    public interface VisualStateCallback {
        void a();
    }

    /** An observer of the contents' cache state: saved a(), restored b(). */
    public interface o {
        void a();

        void b();
    }

    /** The scroll offsets kept for the contents. */
    public static final class ScrollState {
        public int x;
        public int y;
        public String reason;

        public void a(int scrollX, int scrollY) {
            x = scrollX;
            y = scrollY;
        }

        public void a(int mode, String reason) {
            this.reason = reason;
        }
    }

    public interface AwPasswordPromptClient {
        void showPasswordSavePrompt(Callback<Boolean> callback, boolean add);
    }
}
