/*
 * Holds back the client callbacks of a background page while prerendering is true. Each override
 * takes one of four paths: it queues a Runnable that calls the same method again later, drops the
 * call, calls a() on the passed handle at once, or abandons the page through
 * NavigationFilter.discard with a negative code. NavigationFilter.activatePrerender clears
 * prerendering and then drains pendingTasks on a later Looper turn, so each replayed call sees
 * prerendering false and goes to the superclass. discard instead clears the queue through
 * clearPendingTasks. Many overrides first return early when the inherited flag e is set.
 */
package com.uc.webkit.impl;

import android.graphics.Bitmap;
import android.graphics.Picture;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import java.security.Principal;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

import com.uc.aosp.android.webkit.HistoryItem;
import com.uc.aosp.android.webkit.WebViewHost;
import org.chromium.android_webview.AwContentsClientBridge;
import org.chromium.android_webview.AwHttpAuthHandler;
import org.chromium.android_webview.bp;
import org.chromium.android_webview.ec;
import org.chromium.android_webview.eg;
import org.chromium.android_webview.permission.AwPermissionRequest;
import org.chromium.base.Callback;
import org.chromium.base.ThreadUtils;

public class PrerenderClient extends CachingContentsClient {
    /**
     * True when Java assertions are disabled for this class; the UI-thread check in b(String,
     * String) is then skipped.
     */
    static final boolean ASSERTIONS_DISABLED = !PrerenderClient.class.desiredAssertionStatus();
    /**
     * FIFO of deferred callbacks. A LinkedBlockingDeque built without a capacity is bounded only
     * by Integer.MAX_VALUE, so enqueue does not block in practice.
     */
    static final class PendingTasks {
        BlockingQueue<Runnable> queue = null;

        public PendingTasks() {
            queue = new LinkedBlockingDeque<>();
        }

        public final void enqueue(Runnable runnable) {
            queue.add(runnable);
        }
    }

    /**
     * Called from NavigationFilter.destroyContents, so a discarded page never replays its buffered
     * callbacks.
     */
    public final void clearPendingTasks() {
        pendingTasks.queue.clear();
    }

    /**
     * Starts false here; calls are buffered only after something sets it to true, and
     * activatePrerender and b() set it back to false.
     */
    boolean prerendering;
    /**
     * Key of this page in NavigationFilter.entries; it is used for every discard and for onReady.
     */
    private String url;
    PendingTasks pendingTasks;
    /**
     * Compared with PrerenderStats.TYPE_PRERENDER (2) to decide whether a(int, Object) is
     * buffered.
     */
    int mode;

    public PrerenderClient(org.chromium.android_webview.ah webView, WebViewHost webViewHost, String url) {
        super(webView, webViewHost);
        prerendering = false;
        this.url = null;
        pendingTasks = null;
        pendingTasks = new PendingTasks();
        this.url = url;
    }

    /**
     * Clears prerendering after the superclass has run, so callbacks that arrive later are not
     * buffered; tasks already queued stay queued.
     */
    @Override
    public final void b() {
        super.b();
        prerendering = false;
    }

    @Override
    public final void a(final String str, final boolean z) {
        // The Runnable calls this same override again, and that call rechecks prerendering at
        // replay time. The arguments are therefore captured as final locals.
        if (prerendering) {
            pendingTasks.enqueue(new Runnable() {
                @Override
                public final void run() {
                    PrerenderClient.this.a(str, z);
                }
            });
        } else {
            super.a(str, z);
        }
    }

    /**
     * While prerendering, this call is dropped rather than queued, so it is never replayed.
     */
    @Override
    public final void a(final int i) {
        if (e) {
            return;
        }
        if (prerendering) {
            return;
        }
        super.a(i);
    }

    /**
     * While prerendering, the superclass is not called. Instead, the cached entry is marked
     * prerendered and the listener gets onReady, under the same paused, null-url and missing-entry
     * checks that NavigationFilter.discard uses.
     */
    @Override
    public final void d() {
        if (e) {
            return;
        }
        if (prerendering) {
            NavigationFilter filter = getNavigationFilter();
            String url = this.url;
            if (!filter.paused && url != null) {
                NavigationFilter.PrerenderEntry entry = filter.entries.get(url);
                if (entry != null) {
                    if (!NavigationFilter.ASSERTIONS_OFF && entry.contents == null) {
                        throw new AssertionError();
                    }
                    entry.prerendered = true;
                    if (filter.listener != null) {
                        filter.listener.onReady(url);
                    }
                }
            }
        } else {
            super.d();
        }
    }

    /**
     * Returns true while buffering, before the deferred call has run. The superclass result from
     * the later replay is not returned to anyone.
     */
    @Override
    public final boolean a(final org.chromium.android_webview.j messageUrl) {
        if (prerendering) {
            pendingTasks.enqueue(new Runnable() {
                @Override
                public final void run() {
                    PrerenderClient.this.a(messageUrl);
                }
            });
            return true;
        } else {
            return super.a(messageUrl);
        }
    }

    @Override
    public final void e(final String str) {
        if (prerendering) {
            pendingTasks.enqueue(new Runnable() {
                @Override
                public final void run() {
                    PrerenderClient.this.e(str);
                }
            });
        } else {
            super.e(str);
        }
    }

    /**
     * Returns false while prerendering without calling the superclass.
     */
    @Override
    public final boolean a(org.chromium.android_webview.ah.b_2 b_2, org.chromium.content_public.common.b_2 resourceRequest, String str, boolean z) {
        if (prerendering) {
            return false;
        }
        return super.a(b_2, resourceRequest, str, z);
    }

    /**
     * Always delegates to the superclass, whether prerendering or not.
     */
    @Override
    public final String a(int i, String str) {
        return super.a(i, str);
    }

    @Override
    public final void a(final KeyEvent keyEvent) {
        if (prerendering) {
            pendingTasks.enqueue(new Runnable() {
                @Override
                public final void run() {
                    PrerenderClient.this.a(keyEvent);
                }
            });
        } else {
            super.a(keyEvent);
        }
    }

    @Override
    public final void a(final int i, final int i2, final boolean z) {
        if (prerendering) {
            pendingTasks.enqueue(new Runnable() {
                @Override
                public final void run() {
                    PrerenderClient.this.a(i, i2, z);
                }
            });
        } else {
            super.a(i, i2, z);
        }
    }

    @Override
    public final void a(final Picture picture) {
        if (prerendering) {
            pendingTasks.enqueue(new Runnable() {
                @Override
                public final void run() {
                    PrerenderClient.this.a(picture);
                }
            });
        } else {
            super.a(picture);
        }
    }

    @Override
    public final void b(final String str) {
        if (prerendering) {
            pendingTasks.enqueue(new Runnable() {
                @Override
                public final void run() {
                    PrerenderClient.this.b(str);
                }
            });
        } else {
            super.b(str);
        }
    }

    /**
     * While prerendering, the page is abandoned with -5 (ERR_POP_WINDOW) and false is returned if
     * either flag is true. With both flags false, the call goes to the superclass even in the
     * background.
     */
    @Override
    public final boolean a(boolean z, boolean z2) {
        if (e) {
            return false;
        }
        if (prerendering && (z || z2)) {
            getNavigationFilter().discard(url, -5);
            return false;
        }
        return super.a(z, z2);
    }

    /**
     * While prerendering, the page is discarded with -5 (ERR_POP_WINDOW) and the superclass is not
     * called.
     */
    @Override
    public final void g() {
        if (e) {
            return;
        }
        if (prerendering) {
            getNavigationFilter().discard(url, -5);
        } else {
            super.g();
        }
    }

    @Override
    public final void h() {
        if (prerendering) {
            pendingTasks.enqueue(new Runnable() {
                @Override
                public final void run() {
                    PrerenderClient.this.h();
                }
            });
        } else {
            super.h();
        }
    }

    @Override
    public final void b(final String str, final boolean z) {
        if (prerendering) {
            pendingTasks.enqueue(new Runnable() {
                @Override
                public final void run() {
                    PrerenderClient.this.b(str, z);
                }
            });
        } else {
            super.b(str, z);
        }
    }

    /**
     * While prerendering, the bitmap is dropped: it is neither queued nor passed on.
     */
    @Override
    public final void a(Bitmap bitmap) {
        if (prerendering) {
        } else {
            super.a(bitmap);
        }
    }

    @Override
    public final void c(final String str) {
        if (prerendering) {
            pendingTasks.enqueue(new Runnable() {
                @Override
                public final void run() {
                    PrerenderClient.this.c(str);
                }
            });
        } else {
            super.c(str);
        }
    }

    @Override
    public final void j(final String str) {
        if (prerendering) {
            pendingTasks.enqueue(new Runnable() {
                @Override
                public final void run() {
                    PrerenderClient.this.j(str);
                }
            });
        } else {
            super.j(str);
        }
    }

    /**
     * The e check comes first, so with e set the call is neither queued nor passed on, even while
     * prerendering.
     */
    @Override
    public final void d(final String str) {
        if (e) {
            return;
        }
        if (prerendering) {
            pendingTasks.enqueue(new Runnable() {
                @Override
                public final void run() {
                    PrerenderClient.this.d(str);
                }
            });
        } else {
            super.d(str);
        }
    }

    /**
     * While prerendering, the error abandons the page with -12 (ERR_NET_ERROR) instead of reaching
     * the superclass.
     */
    @Override
    public final void a(int i, String str, String str2) {
        if (e) {
            return;
        }
        if (prerendering) {
            getNavigationFilter().discard(url, -12);
        } else {
            super.a(i, str, str2);
        }
    }
    @Override
    public final void f(final String str) {
        if (prerendering) {
            pendingTasks.enqueue(new Runnable() {
                @Override
                public final void run() {
                    PrerenderClient.this.f(str);
                }
            });
        } else {
            super.f(str);
        }
    }

    @Override
    public final void a(final Callback<String[]> callback) {
        if (prerendering) {
            pendingTasks.enqueue(new Runnable() {
                @Override
                public final void run() {
                    PrerenderClient.this.a(callback);
                }
            });
        } else {
            super.a(callback);
        }
    }

    /**
     * Must run on the UI thread. Outside prerendering, it returns false without calling the
     * superclass. While prerendering, the listener's shouldBlock decides: true discards the page
     * with -11 (ERR_JSAPI_INVOKED) and returns true. With no listener, it returns false.
     */
    @Override
    public final boolean b(String name, String callInfo) {
        if (!ASSERTIONS_DISABLED && !ThreadUtils.runningOnUiThread()) {
            throw new AssertionError();
        }
        if (prerendering) {
            NavigationFilter filter = getNavigationFilter();
            String url = this.url;
            boolean restoreState = false;
            if (filter.listener != null) {
                restoreState = filter.listener.shouldBlock(url, PrerenderUtils.createJsApiBundle(name, callInfo));
            }
            if (restoreState) {
                getNavigationFilter().discard(this.url, -11);
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * Buffered like the other calls, so the superclass sees this origin only after the page is
     * committed.
     */
    @Override
    public final void a(final String origin, final bp.a_2 a2) {
        if (prerendering) {
            pendingTasks.enqueue(new Runnable() {
                @Override
                public final void run() {
                    PrerenderClient.this.a(origin, a2);
                }
            });
        } else {
            super.a(origin, a2);
        }
    }
    @Override
    public final void i() {
        if (prerendering) {
            pendingTasks.enqueue(new Runnable() {
                @Override
                public final void run() {
                    PrerenderClient.this.i();
                }
            });
        } else {
            super.i();
        }
    }

    /**
     * Permission requests are buffered, so the superclass receives them only when the page is
     * replayed after commit.
     */
    @Override
    public final void a(final AwPermissionRequest awPermissionRequest) {
        if (prerendering) {
            pendingTasks.enqueue(new Runnable() {
                @Override
                public final void run() {
                    PrerenderClient.this.a(awPermissionRequest);
                }
            });
        } else {
            super.a(awPermissionRequest);
        }
    }
    @Override
    public final void b(final AwPermissionRequest awPermissionRequest) {
        if (prerendering) {
            pendingTasks.enqueue(new Runnable() {
                @Override
                public final void run() {
                    PrerenderClient.this.b(awPermissionRequest);
                }
            });
        } else {
            super.b(awPermissionRequest);
        }
    }

    /**
     * While prerendering, the handle's a() is called at once and nothing is queued or discarded;
     * the two overrides below and the four-argument a(..., ec) do the same.
     */
    @Override
    public final void a(String s, String s1, eg e) {
        if (prerendering) {
            e.a();
            return;
        } else {
            super.a(s, s1, e);
            return;
        }
    }
    @Override
    public final void b(String s, String s1, eg e) {
        if (prerendering) {
            e.a();
            return;
        } else {
            super.b(s, s1, e);
            return;
        }
    }
    @Override
    public final void c(String s, String s1, eg e) {
        if (prerendering) {
            e.a();
            return;
        } else {
            super.c(s, s1, e);
            return;
        }
    }
    @Override
    public final void a(final String url, final String message, final String defaultValue, final ec ecVar) {
        if (prerendering) {
            ecVar.a();
            return;
        } else {
            super.a(url, message, defaultValue, ecVar);
        }
    }

    /**
     * While prerendering, a() is called on the auth handler before the page is discarded with -6
     * (ERR_HTTP_AUTH).
     */
    @Override
    public final void a(final AwHttpAuthHandler awHttpAuthHandler, final String s, final String s1) {
        if (e) {
            return;
        }
        if (prerendering) {
            awHttpAuthHandler.a();
            getNavigationFilter().discard(url, -6);
        } else {
            super.a(awHttpAuthHandler, s, s1);
        }

    }
    /**
     * While prerendering, the page is discarded with -7 (ERR_SSL_ERROR) and the callback is not
     * invoked here.
     */
    @Override
    public final void a(final Callback<Boolean> callback, final SslError sslError) {
        if (e) {
            return;
        }
        if (prerendering) {
            if (sslError != null) {
                sslError.getUrl();
            }
            getNavigationFilter().discard(url, -7);
        } else {
            super.a(callback, sslError);
        }
    }
    /**
     * While prerendering, a2.a() is called before the page is discarded with -8 (ERR_CLIENT_CERT).
     */
    @Override
    public final void a(final AwContentsClientBridge.a_2 a2, final String[] keyTypes, final Principal[] principals, final String host, final int port) {
        if (e) {
            return;
        }
        if (prerendering) {
            a2.a();
            getNavigationFilter().discard(url, -8);
        } else {
            super.a(a2, keyTypes, principals, host, port);
        }
    }

    @Override
    public final void a(final String str, final String str2, final String str3) {
        if (prerendering) {
            pendingTasks.enqueue(new Runnable() {
                @Override
                public final void run() {
                    PrerenderClient.this.a(str, str2, str3);
                }
            });
        } else {
            super.a(str, str2, str3);
        }
    }

    @Override
    public final void a(final Message message, final Message message2) {
        if (prerendering) {
            pendingTasks.enqueue(new Runnable() {
                @Override
                public final void run() {
                    PrerenderClient.this.a(message, message2);
                }
            });
        } else {
            super.a(message, message2);
        }
    }

    /**
     * Checks e before buffering; all twelve arguments are captured and replayed unchanged.
     */
    @Override
    public final void a(final String s, final String s1, final String s2, final String s3, final String s4, final String s5, final String s6, final String s7, final String[] s8, final boolean b, final boolean b1, final long l) {
        if (e) {
            return;
        }
        if (prerendering) {
            pendingTasks.enqueue(new Runnable() {
                @Override
                public final void run() {
                    PrerenderClient.this.a(s, s1, s2, s3, s4, s5, s6, s7, s8, b, b1, l);
                }
            });
        } else {
            super.a(s, s1, s2, s3, s4, s5, s6, s7, s8, b, b1, l);
        }
    }

    @Override
    public final void a(final float pixDipH, final float pixDipV) {
        if (prerendering) {
            pendingTasks.enqueue(new Runnable() {
                @Override
                public final void run() {
                    PrerenderClient.this.a(pixDipH,pixDipV);
                }
            });
        } else {
            super.a(pixDipH,pixDipV);
        }
    }
    /**
     * While prerendering, a custom view request discards the page with -10 (ERR_CUSTOM_VIEW)
     * instead of being queued.
     */
    @Override
    public final void a(View view, org.chromium.android_webview.ah.c customViewCallback) {
        if (e) {
            return;
        }
        if (prerendering) {
            getNavigationFilter().discard(url, -10);
        } else {
            super.a(view, customViewCallback);
        }
    }
    @Override
    public final void k() {
        if (prerendering) {
            pendingTasks.enqueue(new Runnable() {
                @Override
                public final void run() {
                    PrerenderClient.this.k();
                }
            });
        } else {
            super.k();
        }
    }
    /**
     * With e set, the call is neither queued nor passed on.
     */
    @Override
    public final void g(final String str) {
        if (e) {
            return;
        }
        if (prerendering) {
            pendingTasks.enqueue(new Runnable() {
                @Override
                public final void run() {
                    PrerenderClient.this.g(str);
                }
            });
        } else {
            super.g(str);
        }
    }
    /**
     * Unlike most overrides, this one buffers only when mode equals TYPE_PRERENDER. With mode 1
     * (TYPE_PREREAD), the call goes straight to the superclass even while prerendering.
     */
    @Override
    public final void a(final int i, final Object obj) {
        if (e) {
            return;
        }
        if (!prerendering || mode != PrerenderUtils.PrerenderStats.TYPE_PRERENDER) {
            super.a(i, obj);
        } else {
            pendingTasks.enqueue(new Runnable() {
                @Override
                public final void run() {
                    PrerenderClient.this.a(i, obj);
                }
            });
        }
    }
    /**
     * Reads the preread key in phase 1 and the prerender key in phase 2; other phases read no key.
     * A value of no in any letter case, for example NO, discards the page with -14
     * (ERR_FORBIDDEN_BY_META). Any other value, including a missing key, queues the call for
     * replay.
     */
    @Override
    public final void a(final HashMap<String, String> params) {
        if (prerendering) {
            String value = null;
            if (getNavigationFilter().phase == 1) {
                value = params.get("preread");
            } else if (getNavigationFilter().phase == 2) {
                value = params.get("prerender");
            }
            if (value != null &&
                    "no".equals(value.toLowerCase(Locale.US))) {
                getNavigationFilter().discard(url, -14);
            } else {
                pendingTasks.enqueue(new Runnable() {
                    @Override
                    public final void run() {
                        PrerenderClient.this.a(params);
                    }
                });
            }
        } else {
            super.a(params);
        }
    }
    @Override
    public final void m() {
        if (prerendering) {
            pendingTasks.enqueue(new Runnable() {
                @Override
                public final void run() {
                    PrerenderClient.this.m();
                }
            });
        } else {
            super.m();
        }
    }
    @Override
    public final void p() {
        if (prerendering) {
            pendingTasks.enqueue(new Runnable() {
                @Override
                public final void run() {
                    PrerenderClient.this.p();
                }
            });
        } else {
            super.p();
        }
    }
    @Override
    public final void q() {
        if (prerendering) {
            pendingTasks.enqueue(new Runnable() {
                @Override
                public final void run() {
                    PrerenderClient.this.q();
                }
            });
        } else {
            super.q();
        }
    }
    @Override
    public final void r() {
        if (prerendering) {
            pendingTasks.enqueue(new Runnable() {
                @Override
                public final void run() {
                    PrerenderClient.this.r();
                }
            });
        } else {
            super.r();
        }
    }
    @Override
    public final void s() {
        if (prerendering) {
            pendingTasks.enqueue(new Runnable() {
                @Override
                public final void run() {
                    PrerenderClient.this.s();
                }
            });
        } else {
            super.s();
        }
    }

    /**
     * Both HistoryItem callbacks are buffered, so the superclass sees history changes only after
     * commit.
     */
    @Override
    public final void a(final HistoryItem historyItem) {
        if (prerendering) {
            pendingTasks.enqueue(new Runnable() {
                @Override
                public final void run() {
                    PrerenderClient.this.a(historyItem);
                }
            });
        } else {
            super.a(historyItem);
        }
    }

    @Override
    public final void a(final HistoryItem historyItem, final int associationType) {
        if (prerendering) {
            pendingTasks.enqueue(new Runnable() {
                @Override
                public final void run() {
                    PrerenderClient.this.a(historyItem, associationType);
                }
            });
        } else {
            super.a(historyItem, associationType);
        }
    }
}
