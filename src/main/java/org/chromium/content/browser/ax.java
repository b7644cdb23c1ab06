/*
 * Per-WebContents helper, fetched through a() with the ax::new factory in a_2, that relays events
 * to bo's observers for the same WebContents. a() and b() set or clear bo's b flag around its c()
 * or d() and then notify every observer; a(boolean) and a(Configuration) notify observers too, the
 * latter then requesting a container layout. b(boolean), c() and d() feed one derived flag kept in
 * d.
 */
package org.chromium.content.browser;

import android.content.res.Configuration;

import org.chromium.content.browser.webcontents.WebContentsImpl;
import org.chromium.content_public.browser.WebContents;
import org.chromium.ui.base.ViewAndroidDelegate;
import org.chromium.ui.base.WindowAndroid;

public final class ax implements org.chromium.base.ap, org.chromium.content_public.browser.w,
        WindowAndroid.a_2 {
    private final WebContentsImpl a;
    /**
     * Last value sent out by e(); null until e() first runs with b set.
     */
    private Boolean d;
    /**
     * Last value given to b(boolean); while null, e() does nothing.
     */
    private Boolean b;
    private boolean c;
    private boolean e;

    public static ax a(WebContents webContents) {
        return ((WebContentsImpl) webContents).a(ax.class,
                ax.a_2.a);
    }

    public ax(WebContents webContents) {
        this.a = (WebContentsImpl) webContents;
    }

    @Override
    public final void a(org.chromium.content_public.browser.w.a_2 listener) {
        GestureListenerManagerImpl.a(this.a).a = listener;
        this.a.a(ContentUiEventHandler.class,
                ContentUiEventHandler.b_2.a)
                .a = listener;
    }

    @Override
    public final void a() {
        bo holder = bo.a((WebContents) this.a);
        // bo's b is set before c() runs here and cleared only after d() in b(), so bo sees it set
        // during both calls.
        holder.b = true;
        holder.c();
        for (bn observer : holder.a) {
            observer.c();
        }
    }

    @Override
    public final void b() {
        bo holder = bo.a((WebContents) this.a);
        holder.d();
        holder.b = false;
        for (bn observer : holder.a) {
            observer.d();
        }
    }

    @Override
    public final void a(boolean z) {
        for (bn observer : bo.a((WebContents) this.a).a) {
            observer.a(z);
        }
    }

    @Override
    public final void b(boolean z) {
        if (this.b == null || this.b.booleanValue() != z) {
            this.b = Boolean.valueOf(z);
            e();
        }
    }

    @Override
    public final void c(boolean z) {
        this.e = z;
    }

    @Override
    public final void a(Configuration configuration) {
        try {
            for (bn observer : bo.a((WebContents) this.a).a) {
                observer.a(configuration);
            }
            ViewAndroidDelegate delegate = this.a.g();
            if (delegate != null) {
                delegate.getContainerView().requestLayout();
            }
        } finally {
        }
    }

    /**
     * Derives b && !c and, only when it differs from d or d is null, stores it and notifies bo
     * (with e as second argument) and the WebContents. Example: b=true, c=false gives true; a
     * later c() gives false and notifies again; a repeated c() changes nothing.
     */
    private void e() {
        if (this.b != null) {
            boolean z;
            if (!this.b.booleanValue() || this.c) {
                z = false;
            } else {
                z = true;
            }
            if (!(this.d != null
                    && this.d.booleanValue() == z)) {
                this.d = Boolean.valueOf(z);
                if (this.a != null) {
                    bo.a((WebContents) this.a)
                            .a(this.d.booleanValue(), this.e);
                    this.a.b(this.d.booleanValue());
                }
            }
        }
    }

    @Override
    public final void c() {
        if (!this.c) {
            this.c = true;
            e();
        }
    }

    @Override
    public final void d() {
        if (this.c) {
            this.c = false;
            e();
        }
    }

    static final class a_2 {
        static final WebContentsImpl.b_2<ax> a = ax::new;
    }
}
