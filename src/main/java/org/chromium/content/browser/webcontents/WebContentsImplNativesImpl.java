/*
 * Bridges the WebContentsImplNatives interface to static calls on N, one method per operation.
 * Each method passes the WebContents handle, and in every method except getWebContents the calling
 * WebContentsImpl, straight through together with its other arguments. Every method wraps its call
 * in the same loop. Below Android API 21, a call that throws UnsatisfiedLinkError is tried again,
 * up to three attempts in total. From API 21 on, the first such error is rethrown. Object results
 * are cast to the interface's declared types. getInstance chooses between a registered mock and a
 * fresh instance, based on N's debug and trace flags.
 */
package org.chromium.content.browser.webcontents;

import com.uc.J.N;

import org.chromium.base.TypeToken;
import org.chromium.content.browser.RenderWidgetHostViewImpl;
import org.chromium.content_public.browser.JavaScriptCallback;
import org.chromium.content_public.browser.MessagePort;
import org.chromium.content_public.browser.RenderFrameHost;
import org.chromium.content_public.browser.WebContents;
import org.chromium.ui.base.EventForwarder;
import org.chromium.ui.base.ViewAndroidDelegate;
import org.chromium.ui.base.WindowAndroid;

/**
 * Holds no instance fields, so any two instances behave the same way. Each method body is
 * independent and shares only the retry pattern.
 */
public final class WebContentsImplNativesImpl implements WebContentsImpl.WebContentsImplNatives {
    /**
     * Anonymous TypeToken subclass whose type argument is the full generic natives interface,
     * WebContentsImpl.WebContentsImplNatives.
     */
    public static final TypeToken<WebContentsImpl.WebContentsImplNatives> sFactory = new TypeToken<WebContentsImpl.WebContentsImplNatives>() {};

    /**
     * getInstance returns this in place of a new instance, but only when N.debugEnabled is true
     * and this field is non-null. When the debug flag is off, a value here is ignored.
     */
    private static WebContentsImpl.WebContentsImplNatives sMockInstance;

    /**
     * Package-private, so code outside this package gets instances through getInstance. That
     * method creates a new one on each call that does not return the mock.
     */
    WebContentsImplNativesImpl() {
    }

    /**
     * Resolves a WebContents from the handle alone; unlike every other method here it passes no
     * caller. The result is cast to WebContents. A null result passes through the cast, but a
     * result of another type raises ClassCastException, which the retry loop does not catch.
     */
    @Override
    public  WebContents getWebContents(long nativeWebContentsAndroidImpl) {
       // i counts the attempts made so far. It is incremented at the top of each pass before the
       // try, so inside the try it equals the number of the current attempt, starting at 1.
       int i = 0;
       int count;
       // Attempt limit: three tries below API 21 and one try from API 21 on. Example on API 19:
       // attempts 1 and 2 fail with i = 1 and i = 2, both under 3, so the loop goes round again.
       // Attempt 3 fails with i = 3, and the error is rethrown.
       if (android.os.Build.VERSION.SDK_INT < 21) {
         count = 3;
       } else {
         count = 1;
       }
       // The loop ends only by returning or by throwing. There is no pause between attempts, so
       // retries run back to back on the calling thread.
       while (true) {
         i = i+1;
         try {
           // Only UnsatisfiedLinkError is caught. Any other exception or error from this call
           // leaves the method on the first attempt, whatever the API level.
           return (WebContents) N.M$eaBDjM(nativeWebContentsAndroidImpl);
         } catch (java.lang.UnsatisfiedLinkError error) {
           // From API 21 on, count is 1, so the first failure already meets i >= count and is
           // rethrown unchanged, with its original stack trace.
           if (i >= count) {
             // re-throw the error if we reach the max try count.
             throw error; 
           }
         } 
       }
    }

    /**
     * Same retry pattern as getWebContents. Returns the value from N.MunY3e38 cast to
     * WindowAndroid; a null passes through unchanged.
     */
    @Override
    public  WindowAndroid getWindowAndroid(long nativeWebContentsAndroidImpl, WebContentsImpl caller) {
       int i = 0;
       int count;
       if (android.os.Build.VERSION.SDK_INT < 21) {
         count = 3;
       } else {
         count = 1;
       }
       while (true) {
         i = i+1;
         try {
          return (WindowAndroid) N.MunY3e38(nativeWebContentsAndroidImpl, caller);
         } catch (java.lang.UnsatisfiedLinkError error) {
           if (i >= count) {
             // re-throw the error if we reach the max try count.
             throw error; 
           }
         } 
       }
    }

    /**
     * Forwards the new window unchanged; this class does not check it for null. Like every void
     * method here, it relies on an explicit return inside the try to leave the loop.
     */
    @Override
    public  void setWindowAndroid(long nativeWebContentsAndroidImpl, WebContentsImpl caller, WindowAndroid windowAndroid) {
       int i = 0;
       int count;
       if (android.os.Build.VERSION.SDK_INT < 21) {
         count = 3;
       } else {
         count = 1;
       }
       while (true) {
         i = i+1;
         try {
           N.MOKG_Wbb(nativeWebContentsAndroidImpl, caller, windowAndroid);
         // This return is what ends the loop after a successful void call. Without it, while(true)
         // would run the call again on every pass.
         return;
         } catch (java.lang.UnsatisfiedLinkError error) {
           if (i >= count) {
             // re-throw the error if we reach the max try count.
             throw error; 
           }
         } 
       }
    }

    /**
     * Returns the result of N.MjidYpBx cast to RenderFrameHost. If the result has another type,
     * the cast throws outside the retry handling.
     */
    @Override
    public  RenderFrameHost getRenderFrameHost(long nativeWebContentsAndroidImpl, WebContentsImpl caller) {
       int i = 0;
       int count;
       if (android.os.Build.VERSION.SDK_INT < 21) {
         count = 3;
       } else {
         count = 1;
       }
       while (true) {
         i = i+1;
         try {
          return (RenderFrameHost) N.MjidYpBx(nativeWebContentsAndroidImpl, caller);
         } catch (java.lang.UnsatisfiedLinkError error) {
           if (i >= count) {
             // re-throw the error if we reach the max try count.
             throw error; 
           }
         } 
       }
    }

    /**
     * Returns the result of N.Mj9slq6o cast to the concrete RenderWidgetHostViewImpl, not to an
     * interface type. A value of any other class fails the cast.
     */
    @Override
    public  RenderWidgetHostViewImpl getRenderWidgetHostView(long nativeWebContentsAndroidImpl, WebContentsImpl caller) {
       int i = 0;
       int count;
       if (android.os.Build.VERSION.SDK_INT < 21) {
         count = 3;
       } else {
         count = 1;
       }
       while (true) {
         i = i+1;
         try {
          return (RenderWidgetHostViewImpl) N.Mj9slq6o(nativeWebContentsAndroidImpl, caller);
         } catch (java.lang.UnsatisfiedLinkError error) {
           if (i >= count) {
             // re-throw the error if we reach the max try count.
             throw error; 
           }
         } 
       }
    }

    /**
     * The String from N.M7OgjMU8 is returned directly, with no cast. A null is passed on to the
     * caller as is.
     */
    @Override
    public  String getTitle(long nativeWebContentsAndroidImpl, WebContentsImpl caller) {
       int i = 0;
       int count;
       if (android.os.Build.VERSION.SDK_INT < 21) {
         count = 3;
       } else {
         count = 1;
       }
       while (true) {
         i = i+1;
         try {
         return N.M7OgjMU8(nativeWebContentsAndroidImpl, caller);
         } catch (java.lang.UnsatisfiedLinkError error) {
           if (i >= count) {
             // re-throw the error if we reach the max try count.
             throw error; 
           }
         } 
       }
    }

    /**
     * Returns the String from N.M8927Uaf unchanged, under the same attempt limit as the other
     * methods.
     */
    @Override
    public  String getEncoding(long nativeWebContentsAndroidImpl, WebContentsImpl caller) {
       int i = 0;
       int count;
       if (android.os.Build.VERSION.SDK_INT < 21) {
         count = 3;
       } else {
         count = 1;
       }
       while (true) {
         i = i+1;
         try {
         return N.M8927Uaf(nativeWebContentsAndroidImpl, caller);
         } catch (java.lang.UnsatisfiedLinkError error) {
           if (i >= count) {
             // re-throw the error if we reach the max try count.
             throw error; 
           }
         } 
       }
    }

    /**
     * Void forwarder with no arguments beyond the handle and caller. A retry happens only after
     * the previous attempt threw UnsatisfiedLinkError.
     */
    @Override
    public  void stop(long nativeWebContentsAndroidImpl, WebContentsImpl caller) {
       int i = 0;
       int count;
       if (android.os.Build.VERSION.SDK_INT < 21) {
         count = 3;
       } else {
         count = 1;
       }
       while (true) {
         i = i+1;
         try {
           N.M$$25N5$(nativeWebContentsAndroidImpl, caller);
         return;
         } catch (java.lang.UnsatisfiedLinkError error) {
           if (i >= count) {
             // re-throw the error if we reach the max try count.
             throw error; 
           }
         } 
       }
    }

    /**
     * Forwards to N.MhIiCaN7. Below API 21 it may be invoked up to three times, and only when each
     * earlier attempt threw UnsatisfiedLinkError.
     */
    @Override
    public  void reload(long nativeWebContentsAndroidImpl, WebContentsImpl caller) {
       int i = 0;
       int count;
       if (android.os.Build.VERSION.SDK_INT < 21) {
         count = 3;
       } else {
         count = 1;
       }
       while (true) {
         i = i+1;
         try {
           N.MhIiCaN7(nativeWebContentsAndroidImpl, caller);
         return;
         } catch (java.lang.UnsatisfiedLinkError error) {
           if (i >= count) {
             // re-throw the error if we reach the max try count.
             throw error; 
           }
         } 
       }
    }

    /**
     * Forwards to N.MpfMxfut with the handle and caller. It has no arguments of its own to check.
     */
    @Override
    public  void suspend(long nativeWebContentsAndroidImpl, WebContentsImpl caller) {
       int i = 0;
       int count;
       if (android.os.Build.VERSION.SDK_INT < 21) {
         count = 3;
       } else {
         count = 1;
       }
       while (true) {
         i = i+1;
         try {
           N.MpfMxfut(nativeWebContentsAndroidImpl, caller);
         return;
         } catch (java.lang.UnsatisfiedLinkError error) {
           if (i >= count) {
             // re-throw the error if we reach the max try count.
             throw error; 
           }
         } 
       }
    }

    /**
     * Forwards to N.MYRJ_nNk with the handle and caller; resume and suspend each make their own
     * independent call.
     */
    @Override
    public  void resume(long nativeWebContentsAndroidImpl, WebContentsImpl caller) {
       int i = 0;
       int count;
       if (android.os.Build.VERSION.SDK_INT < 21) {
         count = 3;
       } else {
         count = 1;
       }
       while (true) {
         i = i+1;
         try {
           N.MYRJ_nNk(nativeWebContentsAndroidImpl, caller);
         return;
         } catch (java.lang.UnsatisfiedLinkError error) {
           if (i >= count) {
             // re-throw the error if we reach the max try count.
             throw error; 
           }
         } 
       }
    }

    /**
     * Forwards to N.MdSkKRWg. The handle is not checked here, so a zero or stale value reaches N
     * as given.
     */
    @Override
    public  void focus(long nativeWebContentsAndroidImpl, WebContentsImpl caller) {
       int i = 0;
       int count;
       if (android.os.Build.VERSION.SDK_INT < 21) {
         count = 3;
       } else {
         count = 1;
       }
       while (true) {
         i = i+1;
         try {
           N.MdSkKRWg(nativeWebContentsAndroidImpl, caller);
         return;
         } catch (java.lang.UnsatisfiedLinkError error) {
           if (i >= count) {
             // re-throw the error if we reach the max try count.
             throw error; 
           }
         } 
       }
    }

    /**
     * Forwards to N.MNvj1u1S with the same handle-and-caller pair as focus.
     */
    @Override
    public  void blur(long nativeWebContentsAndroidImpl, WebContentsImpl caller) {
       int i = 0;
       int count;
       if (android.os.Build.VERSION.SDK_INT < 21) {
         count = 3;
       } else {
         count = 1;
       }
       while (true) {
         i = i+1;
         try {
           N.MNvj1u1S(nativeWebContentsAndroidImpl, caller);
         return;
         } catch (java.lang.UnsatisfiedLinkError error) {
           if (i >= count) {
             // re-throw the error if we reach the max try count.
             throw error; 
           }
         } 
       }
    }

    /**
     * Forwards to N.MDK_KK0z. The result is void, so only an exception tells the caller that
     * something went wrong.
     */
    @Override
    public  void exitFullscreen(long nativeWebContentsAndroidImpl, WebContentsImpl caller) {
       int i = 0;
       int count;
       if (android.os.Build.VERSION.SDK_INT < 21) {
         count = 3;
       } else {
         count = 1;
       }
       while (true) {
         i = i+1;
         try {
           N.MDK_KK0z(nativeWebContentsAndroidImpl, caller);
         return;
         } catch (java.lang.UnsatisfiedLinkError error) {
           if (i >= count) {
             // re-throw the error if we reach the max try count.
             throw error; 
           }
         } 
       }
    }

    /**
     * Forwards to N.MHNkuuGQ under the standard attempt limit.
     */
    @Override
    public  void closeContents(long nativeWebContentsAndroidImpl, WebContentsImpl caller) {
       int i = 0;
       int count;
       if (android.os.Build.VERSION.SDK_INT < 21) {
         count = 3;
       } else {
         count = 1;
       }
       while (true) {
         i = i+1;
         try {
           N.MHNkuuGQ(nativeWebContentsAndroidImpl, caller);
         return;
         } catch (java.lang.UnsatisfiedLinkError error) {
           if (i >= count) {
             // re-throw the error if we reach the max try count.
             throw error; 
           }
         } 
       }
    }

    /**
     * Forwards to N.MtakfqIH; it calls a different N method from onHide.
     */
    @Override
    public  void wasHidden(long nativeWebContentsAndroidImpl, WebContentsImpl caller) {
       int i = 0;
       int count;
       if (android.os.Build.VERSION.SDK_INT < 21) {
         count = 3;
       } else {
         count = 1;
       }
       while (true) {
         i = i+1;
         try {
           N.MtakfqIH(nativeWebContentsAndroidImpl, caller);
         return;
         } catch (java.lang.UnsatisfiedLinkError error) {
           if (i >= count) {
             // re-throw the error if we reach the max try count.
             throw error; 
           }
         } 
       }
    }

    /**
     * Passes importance through as a raw int. No range or constant check is made here, so any int
     * reaches N.MkBVGSRs.
     */
    @Override
    public  void setImportance(long nativeWebContentsAndroidImpl, WebContentsImpl caller, int importance) {
       int i = 0;
       int count;
       if (android.os.Build.VERSION.SDK_INT < 21) {
         count = 3;
       } else {
         count = 1;
       }
       while (true) {
         i = i+1;
         try {
           N.MkBVGSRs(nativeWebContentsAndroidImpl, caller, importance);
         return;
         } catch (java.lang.UnsatisfiedLinkError error) {
           if (i >= count) {
             // re-throw the error if we reach the max try count.
             throw error; 
           }
         } 
       }
    }

    /**
     * Forwards to N.M6c69Eq5, which is separate from wasHidden and onBackgrounded.
     */
    @Override
    public  void onHide(long nativeWebContentsAndroidImpl, WebContentsImpl caller) {
       int i = 0;
       int count;
       if (android.os.Build.VERSION.SDK_INT < 21) {
         count = 3;
       } else {
         count = 1;
       }
       while (true) {
         i = i+1;
         try {
           N.M6c69Eq5(nativeWebContentsAndroidImpl, caller);
         return;
         } catch (java.lang.UnsatisfiedLinkError error) {
           if (i >= count) {
             // re-throw the error if we reach the max try count.
             throw error; 
           }
         } 
       }
    }

    /**
     * Forwards to N.MgbVQff0. This class keeps no record of destroyed handles, so repeated calls
     * are all passed on.
     */
    @Override
    public  void destroyContents(long nativeWebContentsAndroidImpl, WebContentsImpl caller) {
       int i = 0;
       int count;
       if (android.os.Build.VERSION.SDK_INT < 21) {
         count = 3;
       } else {
         count = 1;
       }
       while (true) {
         i = i+1;
         try {
           N.MgbVQff0(nativeWebContentsAndroidImpl, caller);
         return;
         } catch (java.lang.UnsatisfiedLinkError error) {
           if (i >= count) {
             // re-throw the error if we reach the max try count.
             throw error; 
           }
         } 
       }
    }

    /**
     * Width and height go through unchecked, so zero or negative sizes reach N as they are.
     */
    @Override
    public  void setSize(long nativeWebContentsAndroidImpl, WebContentsImpl caller, int width, int height) {
       int i = 0;
       int count;
       if (android.os.Build.VERSION.SDK_INT < 21) {
         count = 3;
       } else {
         count = 1;
       }
       while (true) {
         i = i+1;
         try {
           // A literal true fills the fifth argument, so every caller of setSize gets the same
           // value there and cannot choose another.
           N.MjgOFo_o(nativeWebContentsAndroidImpl, caller, width, height, true);
         return;
         } catch (java.lang.UnsatisfiedLinkError error) {
           if (i >= count) {
             // re-throw the error if we reach the max try count.
             throw error; 
           }
         } 
       }
    }

    /**
     * Returns the String from N.MrqMRJsG directly, with no cast.
     */
    @Override
    public  String getUrl(long nativeWebContentsAndroidImpl, WebContentsImpl caller) {
       int i = 0;
       int count;
       if (android.os.Build.VERSION.SDK_INT < 21) {
         count = 3;
       } else {
         count = 1;
       }
       while (true) {
         i = i+1;
         try {
         return N.MrqMRJsG(nativeWebContentsAndroidImpl, caller);
         } catch (java.lang.UnsatisfiedLinkError error) {
           if (i >= count) {
             // re-throw the error if we reach the max try count.
             throw error; 
           }
         } 
       }
    }

    /**
     * Returns a primitive boolean, so there is no null case and no cast.
     */
    @Override
    public  boolean isLoading(long nativeWebContentsAndroidImpl, WebContentsImpl caller) {
       int i = 0;
       int count;
       if (android.os.Build.VERSION.SDK_INT < 21) {
         count = 3;
       } else {
         count = 1;
       }
       while (true) {
         i = i+1;
         try {
           return N.MZbfAARG(nativeWebContentsAndroidImpl, caller);
         } catch (java.lang.UnsatisfiedLinkError error) {
           if (i >= count) {
             // re-throw the error if we reach the max try count.
             throw error; 
           }
         } 
       }
    }

    /**
     * The script and callback are forwarded without being read or invoked here. Any use of the
     * callback happens beyond this call.
     */
    @Override
    public  void evaluateJavaScript(long nativeWebContentsAndroidImpl, WebContentsImpl caller, String script, JavaScriptCallback callback) {
       int i = 0;
       int count;
       if (android.os.Build.VERSION.SDK_INT < 21) {
         count = 3;
       } else {
         count = 1;
       }
       while (true) {
         i = i+1;
         try {
           N.M0uS2SDH(nativeWebContentsAndroidImpl, caller, script, callback);
         return;
         } catch (java.lang.UnsatisfiedLinkError error) {
           if (i >= count) {
             // re-throw the error if we reach the max try count.
             throw error; 
           }
         } 
       }
    }

    /**
     * Takes four values after the handle and caller, but hands N.MZFXk0el five.
     */
    @Override
    public  void postMessageToMainFrame(long nativeWebContentsAndroidImpl, WebContentsImpl caller, String message, String targetOrigin, MessagePort[] ports) {
       int i = 0;
       int count;
       if (android.os.Build.VERSION.SDK_INT < 21) {
         count = 3;
       } else {
         count = 1;
       }
       while (true) {
         i = i+1;
         try {
           // A literal null is placed between message and targetOrigin as the fourth argument. The
           // ports array is passed as the same reference, not copied here.
           N.MZFXk0el(nativeWebContentsAndroidImpl, caller, message, null, targetOrigin, ports);
         return;
         } catch (java.lang.UnsatisfiedLinkError error) {
           if (i >= count) {
             // re-throw the error if we reach the max try count.
             throw error; 
           }
         } 
       }
    }

    /**
     * Boolean result returned directly from N.M6It8dra.
     */
    @Override
    public  boolean isCrashed(long nativeWebContentsAndroidImpl, WebContentsImpl caller) {
       int i = 0;
       int count;
       if (android.os.Build.VERSION.SDK_INT < 21) {
         count = 3;
       } else {
         count = 1;
       }
       while (true) {
         i = i+1;
         try {
           return N.M6It8dra(nativeWebContentsAndroidImpl, caller);
         } catch (java.lang.UnsatisfiedLinkError error) {
           if (i >= count) {
             // re-throw the error if we reach the max try count.
             throw error; 
           }
         } 
       }
    }

    /**
     * The callback and the rectangle x, y, width, height are forwarded in that order, with no
     * bounds or sign checks.
     */
    @Override
    public  void requestSmartClip(long nativeWebContentsAndroidImpl, WebContentsImpl caller, WebContentsImpl.SmartClipCallback callback, int x, int y, int width, int height) {
       int i = 0;
       int count;
       if (android.os.Build.VERSION.SDK_INT < 21) {
         count = 3;
       } else {
         count = 1;
       }
       while (true) {
         i = i+1;
         try {
           N.MHF1rPTW(nativeWebContentsAndroidImpl, caller, callback, x, y, width, height);
         return;
         } catch (java.lang.UnsatisfiedLinkError error) {
           if (i >= count) {
             // re-throw the error if we reach the max try count.
             throw error; 
           }
         } 
       }
    }

    /**
     * The x and y coordinates are passed unchanged to N.M7tTrJ_X.
     */
    @Override
    public  void scrollTo(long nativeWebContentsAndroidImpl, WebContentsImpl caller, int x, int y) {
       int i = 0;
       int count;
       if (android.os.Build.VERSION.SDK_INT < 21) {
         count = 3;
       } else {
         count = 1;
       }
       while (true) {
         i = i+1;
         try {
           N.M7tTrJ_X(nativeWebContentsAndroidImpl, caller, x, y);
         return;
         } catch (java.lang.UnsatisfiedLinkError error) {
           if (i >= count) {
             // re-throw the error if we reach the max try count.
             throw error; 
           }
         } 
       }
    }

    /**
     * Casts the result of N.MJJFrmZs to EventForwarder; a null passes through the cast.
     */
    @Override
    public  EventForwarder getEventForwarder(long nativeWebContentsAndroidImpl, WebContentsImpl caller) {
       int i = 0;
       int count;
       if (android.os.Build.VERSION.SDK_INT < 21) {
         count = 3;
       } else {
         count = 1;
       }
       while (true) {
         i = i+1;
         try {
          return (EventForwarder) N.MJJFrmZs(nativeWebContentsAndroidImpl, caller);
         } catch (java.lang.UnsatisfiedLinkError error) {
           if (i >= count) {
             // re-throw the error if we reach the max try count.
             throw error; 
           }
         } 
       }
    }

    /**
     * The delegate is forwarded as given, including null, since this class does not test it.
     */
    @Override
    public  void setViewAndroidDelegate(long nativeWebContentsAndroidImpl, WebContentsImpl caller, ViewAndroidDelegate delegate) {
       int i = 0;
       int count;
       if (android.os.Build.VERSION.SDK_INT < 21) {
         count = 3;
       } else {
         count = 1;
       }
       while (true) {
         i = i+1;
         try {
           N.MgyWdCWB(nativeWebContentsAndroidImpl, caller, delegate);
         return;
         } catch (java.lang.UnsatisfiedLinkError error) {
           if (i >= count) {
             // re-throw the error if we reach the max try count.
             throw error; 
           }
         } 
       }
    }

    /**
     * The direction int is forwarded without mapping or validation.
     */
    @Override
    public  void setTextDirection(long nativeWebContentsAndroidImpl, WebContentsImpl caller, int direction) {
       int i = 0;
       int count;
       if (android.os.Build.VERSION.SDK_INT < 21) {
         count = 3;
       } else {
         count = 1;
       }
       while (true) {
         i = i+1;
         try {
           N.MlztHl3v(nativeWebContentsAndroidImpl, caller, direction);
         return;
         } catch (java.lang.UnsatisfiedLinkError error) {
           if (i >= count) {
             // re-throw the error if we reach the max try count.
             throw error; 
           }
         } 
       }
    }

    /**
     * Forwards to N.MqhGkzSt. Nothing here clears or invalidates the handle afterward; that is
     * left to the caller.
     */
    @Override
    public  void releaseNativeResources(long nativeWebContentsAndroidImpl, WebContentsImpl caller) {
       int i = 0;
       int count;
       if (android.os.Build.VERSION.SDK_INT < 21) {
         count = 3;
       } else {
         count = 1;
       }
       while (true) {
         i = i+1;
         try {
           N.MqhGkzSt(nativeWebContentsAndroidImpl, caller);
         return;
         } catch (java.lang.UnsatisfiedLinkError error) {
           if (i >= count) {
             // re-throw the error if we reach the max try count.
             throw error; 
           }
         } 
       }
    }

    /**
     * The mute flag is passed through, with true and false each forwarded as given.
     */
    @Override
    public  void setAudioMuted(long nativeWebContentsAndroidImpl, WebContentsImpl caller, boolean mute) {
       int i = 0;
       int count;
       if (android.os.Build.VERSION.SDK_INT < 21) {
         count = 3;
       } else {
         count = 1;
       }
       while (true) {
         i = i+1;
         try {
           N.M9QxNoTJ(nativeWebContentsAndroidImpl, caller, mute);
         return;
         } catch (java.lang.UnsatisfiedLinkError error) {
           if (i >= count) {
             // re-throw the error if we reach the max try count.
             throw error; 
           }
         } 
       }
    }

    /**
     * Boolean result from N.M5A4vDoy returned directly.
     */
    @Override
    public  boolean hasAccessedInitialDocument(long nativeWebContentsAndroidImpl, WebContentsImpl caller) {
       int i = 0;
       int count;
       if (android.os.Build.VERSION.SDK_INT < 21) {
         count = 3;
       } else {
         count = 1;
       }
       while (true) {
         i = i+1;
         try {
           return N.M5A4vDoy(nativeWebContentsAndroidImpl, caller);
         } catch (java.lang.UnsatisfiedLinkError error) {
           if (i >= count) {
             // re-throw the error if we reach the max try count.
             throw error; 
           }
         } 
       }
    }

    /**
     * Forwards to N.Mr_NXZIa with only the handle and caller.
     */
    @Override
    public  void onBackgrounded(long nativeWebContentsAndroidImpl, WebContentsImpl caller) {
       int i = 0;
       int count;
       if (android.os.Build.VERSION.SDK_INT < 21) {
         count = 3;
       } else {
         count = 1;
       }
       while (true) {
         i = i+1;
         try {
           N.Mr_NXZIa(nativeWebContentsAndroidImpl, caller);
         return;
         } catch (java.lang.UnsatisfiedLinkError error) {
           if (i >= count) {
             // re-throw the error if we reach the max try count.
             throw error; 
           }
         } 
       }
    }

    /**
     * The height value goes through as an int, with no clamping to a minimum or maximum.
     */
    @Override
    public  void setTopControlsHeight(long nativeWebContentsAndroidImpl, WebContentsImpl caller, int topControlsHeightPix) {
       int i = 0;
       int count;
       if (android.os.Build.VERSION.SDK_INT < 21) {
         count = 3;
       } else {
         count = 1;
       }
       while (true) {
         i = i+1;
         try {
           N.MIIhkiSV(nativeWebContentsAndroidImpl, caller, topControlsHeightPix);
         return;
         } catch (java.lang.UnsatisfiedLinkError error) {
           if (i >= count) {
             // re-throw the error if we reach the max try count.
             throw error; 
           }
         } 
       }
    }

    /**
     * The mode int and the requestRectangle flag are both forwarded unchanged.
     */
    @Override
    public  void setActivated(long nativeWebContentsAndroidImpl, WebContentsImpl caller, int mode, boolean requestRectangle) {
       int i = 0;
       int count;
       if (android.os.Build.VERSION.SDK_INT < 21) {
         count = 3;
       } else {
         count = 1;
       }
       while (true) {
         i = i+1;
         try {
           N.MHJt2r1D(nativeWebContentsAndroidImpl, caller, mode, requestRectangle);
         return;
         } catch (java.lang.UnsatisfiedLinkError error) {
           if (i >= count) {
             // re-throw the error if we reach the max try count.
             throw error; 
           }
         } 
       }
    }

    /**
     * Takes a name and a JavaScriptCallback, forwarding both to N.Ms8vSC3w; the callback is not
     * touched here.
     */
    @Override
    public  void removeJavascriptInterface(long nativeWebContentsAndroidImpl, WebContentsImpl caller, String name, JavaScriptCallback callback) {
       int i = 0;
       int count;
       if (android.os.Build.VERSION.SDK_INT < 21) {
         count = 3;
       } else {
         count = 1;
       }
       while (true) {
         i = i+1;
         try {
           N.Ms8vSC3w(nativeWebContentsAndroidImpl, caller, name, callback);
         return;
         } catch (java.lang.UnsatisfiedLinkError error) {
           if (i >= count) {
             // re-throw the error if we reach the max try count.
             throw error; 
           }
         } 
       }
    }

    /**
     * Forwards to N.MAaEafGV with the handle and caller only.
     */
    @Override
    public  void selectAll(long nativeWebContentsAndroidImpl, WebContentsImpl caller) {
       int i = 0;
       int count;
       if (android.os.Build.VERSION.SDK_INT < 21) {
         count = 3;
       } else {
         count = 1;
       }
       while (true) {
         i = i+1;
         try {
           N.MAaEafGV(nativeWebContentsAndroidImpl, caller);
         return;
         } catch (java.lang.UnsatisfiedLinkError error) {
           if (i >= count) {
             // re-throw the error if we reach the max try count.
             throw error; 
           }
         } 
       }
    }

    /**
     * Forwards to N.MQ5rO6va with the handle and caller only.
     */
    @Override
    public  void cut(long nativeWebContentsAndroidImpl, WebContentsImpl caller) {
       int i = 0;
       int count;
       if (android.os.Build.VERSION.SDK_INT < 21) {
         count = 3;
       } else {
         count = 1;
       }
       while (true) {
         i = i+1;
         try {
           N.MQ5rO6va(nativeWebContentsAndroidImpl, caller);
         return;
         } catch (java.lang.UnsatisfiedLinkError error) {
           if (i >= count) {
             // re-throw the error if we reach the max try count.
             throw error; 
           }
         } 
       }
    }

    /**
     * The override string is forwarded as given, so an empty or null string reaches N unchanged.
     */
    @Override
    public  void setUserAgentOverride(long nativeWebContentsAndroidImpl, WebContentsImpl caller, String override) {
       int i = 0;
       int count;
       if (android.os.Build.VERSION.SDK_INT < 21) {
         count = 3;
       } else {
         count = 1;
       }
       while (true) {
         i = i+1;
         try {
           N.Mdx5ia3X(nativeWebContentsAndroidImpl, caller, override);
         return;
         } catch (java.lang.UnsatisfiedLinkError error) {
           if (i >= count) {
             // re-throw the error if we reach the max try count.
             throw error; 
           }
         } 
       }
    }

    /**
     * Same parameter list as evaluateJavaScript, but it calls a different N method, N.M4_HlbJJ.
     */
    @Override
    public  void executeJavaScript(long nativeWebContentsAndroidImpl, WebContentsImpl caller, String script, JavaScriptCallback callback) {
       int i = 0;
       int count;
       if (android.os.Build.VERSION.SDK_INT < 21) {
         count = 3;
       } else {
         count = 1;
       }
       while (true) {
         i = i+1;
         try {
           N.M4_HlbJJ(nativeWebContentsAndroidImpl, caller, script, callback);
         return;
         } catch (java.lang.UnsatisfiedLinkError error) {
           if (i >= count) {
             // re-throw the error if we reach the max try count.
             throw error; 
           }
         } 
       }
    }

    /**
     * Forwards to N.M2wPRH9v under the standard attempt limit.
     */
    @Override
    public  void onAttach(long nativeWebContentsAndroidImpl, WebContentsImpl caller) {
       int i = 0;
       int count;
       if (android.os.Build.VERSION.SDK_INT < 21) {
         count = 3;
       } else {
         count = 1;
       }
       while (true) {
         i = i+1;
         try {
           N.M2wPRH9v(nativeWebContentsAndroidImpl, caller);
         return;
         } catch (java.lang.UnsatisfiedLinkError error) {
           if (i >= count) {
             // re-throw the error if we reach the max try count.
             throw error; 
           }
         } 
       }
    }

    /**
     * The identifier is a long and goes through unchanged, with no narrowing to int.
     */
    @Override
    public  void setRendererIdentifier(long nativeWebContentsAndroidImpl, WebContentsImpl caller, long rendererIdentifier) {
       int i = 0;
       int count;
       if (android.os.Build.VERSION.SDK_INT < 21) {
         count = 3;
       } else {
         count = 1;
       }
       while (true) {
         i = i+1;
         try {
           N.M3w9zz0I(nativeWebContentsAndroidImpl, caller, rendererIdentifier);
         return;
         } catch (java.lang.UnsatisfiedLinkError error) {
           if (i >= count) {
             // re-throw the error if we reach the max try count.
             throw error; 
           }
         } 
       }
    }

    /**
     * Returns the boolean from N.M48TnZIo for point x, y. The coordinates are not checked here.
     */
    @Override
    public  boolean hitTestAt(long nativeWebContentsAndroidImpl, WebContentsImpl caller, int x, int y) {
       int i = 0;
       int count;
       if (android.os.Build.VERSION.SDK_INT < 21) {
         count = 3;
       } else {
         count = 1;
       }
       while (true) {
         i = i+1;
         try {
           return N.M48TnZIo(nativeWebContentsAndroidImpl, caller, x, y);
         } catch (java.lang.UnsatisfiedLinkError error) {
           if (i >= count) {
             // re-throw the error if we reach the max try count.
             throw error; 
           }
         } 
       }
    }

    /**
     * The headers and vals arrays are passed as the same references, and this code does not
     * compare their lengths or contents.
     */
    @Override
    public  void setRequestHeaders(long nativeWebContentsAndroidImpl, WebContentsImpl caller, String[] headers, String[] vals) {
       int i = 0;
       int count;
       if (android.os.Build.VERSION.SDK_INT < 21) {
         count = 3;
       } else {
         count = 1;
       }
       while (true) {
         i = i+1;
         try {
           N.M0e_NgA6(nativeWebContentsAndroidImpl, caller, headers, vals);
         return;
         } catch (java.lang.UnsatisfiedLinkError error) {
           if (i >= count) {
             // re-throw the error if we reach the max try count.
             throw error; 
           }
         } 
       }
    }

    /**
     * Get a WebContentsImplNatives instance.
     * @return the WebContentsImplNatives instance.
     */
    public static WebContentsImpl.WebContentsImplNatives getInstance() {
        // Outcomes: debug on with a mock set returns the mock. Debug on, no mock and trace on
        // throws. Debug on, no mock and trace off falls through to a new instance. Debug off
        // always gives a new instance, even if a mock is set.
        if (N.debugEnabled) {
            if (sMockInstance != null) {
                return sMockInstance;
            } else if (N.traceEnabled) {
              // With tracing on, a missing mock is an error rather than a fallback, so no real
              // instance is handed out.
              throw new UnsupportedOperationException("No mock found for the native implementation for org.chromium.content.browser.webcontents.WebContentsImpl.Natives. The current configuration requires all native implementations to have a mock instance.");
            }
        }
        // Creates a new instance on every call, with nothing cached. Instances hold no state, so
        // callers cannot tell them apart.
        return new WebContentsImplNativesImpl();
    }
}
