/*
 * Answers calls on a dynamic proxy with fixed or display-derived values so framework code can run
 * without a real host. Handler.invoke first settles Object methods by identity, then matches a set
 * of method names, and falls back to a zero value of the primitive return type or null. Display
 * metrics are read on each call, so they follow the current resources.
 */
package com.uc.lamy.image;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.uc.lamy.base.AppContext;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * The host side that LamyLauncher hands to UcFrameworkApp when no host framework runs: the
 * framework's questions about the window are answered from the display, everything a host
 * would add (stats, brightness, panels, context menus) is left out.
 */
public final class ProxyHolder {

    /** Marker kept with the proxy; it carries no state. */
    public static final class Stub {
    }

    public static final class Handler implements InvocationHandler {

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            String name = method.getName();
            Class<?> type = method.getReturnType();
            // Object methods on the proxy: equals compares identity with the argument, hashCode
            // uses the identity hash, and every other one, such as toString, returns a fixed name.
            if (method.getDeclaringClass() == Object.class) {
                if ("equals".equals(name)) {
                    return proxy == args[0];
                }
                if ("hashCode".equals(name)) {
                    return System.identityHashCode(proxy);
                }
                return "LamyFramework";
            }
            // Prefers the app's resources once AppContext has them; before that, the system
            // metrics answer.
            DisplayMetrics metrics = AppContext.getResources() != null
                    ? AppContext.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
            switch (name) {
                case "getMaxWindowCount":
                    // Cast to byte because a boxed Integer could not be unboxed to a byte return
                    // type.
                    return (byte) 10;
                case "isAnimationEnable":
                    return Boolean.TRUE;
                case "getWindowWidth":
                    return metrics.widthPixels;
                case "getWindowHeight":
                    return metrics.heightPixels;
                case "getSystemStatusBarHeight":
                    return AppContext.mContext != null ? ViewUtils.getStatusBarHeight(AppContext.mContext) : 0;
                case "getWindowBrightness":
                case "getWindowFullScreenMode":
                    // the caller's default stands
                    return args[0];
                // Fixed, distinct message ids, one per notification kind, returned unchanged on
                // every call.
                case "getOrientationChangeNotify":
                    return 1001;
                case "getThemeChangeNotify":
                    return 1002;
                case "getWallpaperChangeNotify":
                    return 1003;
                case "getFullScreenModeChangeNotify":
                    return 1004;
                case "getForegroundChangeNotify":
                    return 1005;
                case "getOpenClipboardMsg":
                    return 1006;
                case "getInputEnhanceLayoutMsg":
                    return 1007;
                default:
                    break;
            }
            // For unmatched methods, primitive return types get their zero, because returning null
            // for them would make the proxy throw NullPointerException; object and void returns
            // get null.
            if (type == boolean.class) {
                return Boolean.FALSE;
            }
            if (type == int.class) {
                return 0;
            }
            if (type == byte.class) {
                return (byte) 0;
            }
            if (type == float.class) {
                return 0f;
            }
            if (type == long.class) {
                return 0L;
            }
            return null;
        }
    }

    private ProxyHolder() {
    }
}
