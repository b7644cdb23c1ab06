/*
 * Stand-in for the voice loading task of Chromium's TtsPlatformImpl (native web core's Java, not served; the tree names
 * the anonymous class TtsPlatformImpl$2): once the engine is up it tells the native side the voices are loaded.
 */
package org.chromium.content.browser;

import org.chromium.base.task.AsyncTask;

public final class TtsPlatformImpl$2 extends AsyncTask<Object> {
    private final TtsPlatformImpl impl;

    public TtsPlatformImpl$2(TtsPlatformImpl impl) {
        this.impl = impl;
    }

    /**
     * Builds no voice list, unlike Chromium's, which gathers the engine's voices here.
     */
    @Override
    protected final Object a() {
        return null;
    }

    @Override
    protected final void a(Object result) {
        if (impl.a != 0L) {
            av.a().a(impl.a, impl);
        }
    }
}
