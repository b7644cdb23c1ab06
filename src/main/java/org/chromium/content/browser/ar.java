/*
 * Runnable that, unless the TtsPlatformImpl's handle a is zero, parses the stored string as an int
 * ("12" gives 12) and passes it to av's three-argument a method.
 */
package org.chromium.content.browser;

final class ar implements Runnable {
    private final TtsPlatformImpl a;
    private final String b;

    @Override
    public final void run() {
        TtsPlatformImpl ttsPlatformImpl = this.a;
        String str = this.b;
        if (ttsPlatformImpl.a != 0L) {
            av.a().a(ttsPlatformImpl.a, ttsPlatformImpl, Integer.parseInt(str));
        }
    }

    ar(TtsPlatformImpl ttsPlatformImpl, String str) {
        this.a = ttsPlatformImpl;
        this.b = str;
    }
}
