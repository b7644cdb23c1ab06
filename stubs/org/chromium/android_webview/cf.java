/*
 * Stand-in for the browser layer's shared extension bridge of the native web core's Java (not served; the core's
 * renamed build calls it android_webview.cf): the resource interceptor a, the IO-thread client b (its b_2) and the
 * intercept navigation handler c (its a_2), the settings d and the browser context e.
 */
package org.chromium.android_webview;

public class cf {
    public ce a;
    public AwContentsIoThreadClient b;
    public a_2 c;
    public final AwSettings d = new AwSettings();
    public final AwBrowserContext e = new AwBrowserContext();

    public final class a_2 {
    }

    public final class b_2 extends AwContentsIoThreadClient {
        /** The interceptor set on the bridge answers this client's requests. */
        public final AwWebResourceResponse a(ah.b_2 request) {
            return cf.this.a != null ? cf.this.a.a(request) : null;
        }
    }
}
