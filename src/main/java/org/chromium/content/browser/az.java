/*
 * Implements WebViewRenderBridge.Natives by forwarding each of its nine methods, arguments
 * unchanged, to a static method on N. Every wrapper uses the same loop: an UnsatisfiedLinkError is
 * retried up to three attempts in total below SDK 21 and propagates at once from SDK 21 on. The
 * one method with a result, a(WebViewRenderBridge, int), returns N's long straight out of the
 * loop, while the others break after one successful call. The static a() picks the instance
 * callers get.
 */
package org.chromium.content.browser;

import android.os.Build;
import android.view.Surface;

import com.uc.J.N;

import org.chromium.base.TypeToken;

public final class az implements WebViewRenderBridge.Natives {
    /**
     * Type token naming the Natives interface, exposed as a public constant.
     */
    public static final TypeToken<WebViewRenderBridge.Natives> a = new TypeToken<WebViewRenderBridge.Natives>() {};
    /**
     * Consulted by a() only when N.debugEnabled is true.
     */
    private static WebViewRenderBridge.Natives b;

    /**
     * Package-private, so code outside this package obtains instances through a().
     */
    az(){
    }

    @Override
    public void a(long webViewRenderBridge, WebViewRenderBridge webViewRenderBridgeCallback) {
        int retryCount = 0;
        // Example below SDK 21: failures on attempts 1 and 2 leave retryCount at 1 and 2, both
        // under 3, so the loop repeats; a third failure gives 3 >= 3 and the error is rethrown. On
        // 21 and up maxTries is 1 and the first failure is rethrown.
        final int maxTries = Build.VERSION.SDK_INT < 21 ? 3 : 1;
        do {
            retryCount++;
            try {
                N.MqWb_eQy(webViewRenderBridge, webViewRenderBridgeCallback);
                // Breaking only after a successful call means an attempt that links runs N's
                // method once and ends the loop.
                break;
            } catch (UnsatisfiedLinkError exception) {
                if (retryCount >= maxTries) {
                    throw exception;
                }
            }
        } while (true);
    }

    @Override
    public void a(
            long webViewRenderBridge,
            WebViewRenderBridge webViewRenderBridgeCallback,
            Surface surface,
            int format,
            int sizeX,
            int sizeY) {
        int retryCount = 0;
        final int maxTries = Build.VERSION.SDK_INT < 21 ? 3 : 1;

        do {
            retryCount++;
            try {
                // Surface, format and both sizes pass through untouched; no range checks are made
                // here, so zero or negative sizes reach N as given.
                N.M7Wvo5Pb(webViewRenderBridge,
                        webViewRenderBridgeCallback,
                        surface,
                        format,
                        sizeX,
                        sizeY);
                break;
            } catch (UnsatisfiedLinkError exception) {
                if (retryCount >= maxTries) {
                    throw exception;
                }
            }
        } while (true);
    }

    @Override
    public void b(long webViewRenderBridge, WebViewRenderBridge webViewRenderBridgeCallback) {
        int retryCount = 0;
        final int maxTries = Build.VERSION.SDK_INT < 21 ? 3 : 1;

        do {
            retryCount++;
            try {
                N.MDXPuusW(webViewRenderBridge, webViewRenderBridgeCallback);
                break;
            } catch (UnsatisfiedLinkError exception) {
                if (retryCount >= maxTries) {
                    throw exception;
                }
            }
        } while (true);
    }

    @Override
    public void c(long webViewRenderBridge, WebViewRenderBridge webViewRenderBridgeCallback) {
        int retryCount = 0;
        final int maxTries = Build.VERSION.SDK_INT < 21 ? 3 : 1;

        do {
            retryCount++;
            try {
                N.MK51g0gK(webViewRenderBridge, webViewRenderBridgeCallback);
                break;
            } catch (UnsatisfiedLinkError exception) {
                if (retryCount >= maxTries) {
                    throw exception;
                }
            }
        } while (true);
    }

    @Override
    public long a(WebViewRenderBridge webViewRenderBridge, int mode) {
        int retryCount = 0;
        final int maxTries = Build.VERSION.SDK_INT < 21 ? 3 : 1;

        do {
            retryCount++;
            try {
                // Returning from inside try leaves the loop directly, so no break is needed; the
                // result is whatever long N produces.
                return N.M_FJY3YI(webViewRenderBridge, mode);
            } catch (UnsatisfiedLinkError exception) {
                // Only UnsatisfiedLinkError is caught; any other exception or error from N leaves
                // the loop on the first attempt.
                if (retryCount >= maxTries) {
                    throw exception;
                }
            }
        } while (true);
    }

    @Override
    public void d(long webViewRenderBridge, WebViewRenderBridge webViewRenderBridgeCallback) {
        int retryCount = 0;
        final int maxTries = Build.VERSION.SDK_INT < 21 ? 3 : 1;
        do {
            retryCount++;
            try {
                N.MBoLlEba(webViewRenderBridge, webViewRenderBridgeCallback);
                break;
            } catch (UnsatisfiedLinkError exception) {
                if (retryCount >= maxTries) {
                    throw exception;
                }
            }
        } while (true);
    }

    @Override
    public void a(long webViewRenderBridge, WebViewRenderBridge webViewRenderBridgeCallback, int sizeX, int sizeY) {
        int retryCount = 0;
        final int maxTries = Build.VERSION.SDK_INT < 21 ? 3 : 1;
        do {
            retryCount++;
            try {
                N.MUl$LSWd(webViewRenderBridge, webViewRenderBridgeCallback, sizeX, sizeY);
                break;
            } catch (UnsatisfiedLinkError exception) {
                if (retryCount >= maxTries) {
                    throw exception;
                }
            }
        } while (true);
    }

    @Override
    public void a(long webViewRenderBridge, WebViewRenderBridge webViewRenderBridgeCallback, float opacity) {
        int retryCount = 0;
        final int maxTries = Build.VERSION.SDK_INT < 21 ? 3 : 1;
        do {
            retryCount++;
            try {
                // The opacity is forwarded unclamped; any float, NaN included, reaches N
                // unchanged.
                N.Mk57odaw(webViewRenderBridge, webViewRenderBridgeCallback, opacity);
                break;
            } catch (UnsatisfiedLinkError exception) {
                if (retryCount >= maxTries) {
                    throw exception;
                }
            }
        } while (true);
    }

    @Override
    public void e(long webViewRenderBridge, WebViewRenderBridge webViewRenderBridgeCallback) {
        int retryCount = 0;
        final int maxTries = Build.VERSION.SDK_INT < 21 ? 3 : 1;
        do {
            retryCount++;
            try {
                N.MezxBnR9(webViewRenderBridge, webViewRenderBridgeCallback);
                break;
            } catch (UnsatisfiedLinkError exception) {
                if (retryCount >= maxTries) {
                    throw exception;
                }
            }
        } while (true);
    }

    /**
     * Returns b only when N.debugEnabled is true and b is set; with b null and N.traceEnabled also
     * true it throws UnsupportedOperationException; in every other case it creates a new az per
     * call, so callers share no instance.
     */
    public static WebViewRenderBridge.Natives a() {
        if (N.debugEnabled) {
            if (b != null) {
                return b;
            }
            if (N.traceEnabled) {
                throw new UnsupportedOperationException(
                        "No mock found for the native implementation for org.chromium.content.browser.WebViewRenderBridge.Natives. The current configuration requires all native implementations to have a mock instance.");
            }
        }
        return new az();
    }

}
