/*
 * Runnable that, unless the TtsPlatformImpl's handle a is zero, parses the stored string as an int
 * ("12" gives 12) and passes it to av's three-argument b method.
 */
package org.chromium.content.browser;

final class at implements Runnable {
    private final TtsPlatformImpl a;
    private final String b;

    @Override
    public final void run() {
        TtsPlatformImpl ttsPlatformImpl = this.a;
        String str = this.b;
        if (ttsPlatformImpl.a != 0L) {
            av.a().b(ttsPlatformImpl.a, ttsPlatformImpl, Integer.parseInt(str));
        }
    }

    at(TtsPlatformImpl ttsPlatformImpl, String str) {
        this.a = ttsPlatformImpl;
        this.b = str;
    }
}
