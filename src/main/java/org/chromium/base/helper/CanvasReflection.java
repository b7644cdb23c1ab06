/*
 * Reaches mostly non-public Canvas and hardware-canvas methods through reflection: passing a
 * functor handle to the canvas's GL or WebView draw call, checking hardware acceleration and
 * reading a canvas's bitmap. The static initializer looks up each method once into static fields,
 * which the public methods only read. On API 29 and later it must obtain either a WebViewDelegate
 * with drawWebViewFunctor or RecordingCanvas.drawWebViewFunctor, or class initialization fails. On
 * older releases, a missing GL draw method only prints a stack trace.
 */
package org.chromium.base.helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.chromium.base.utils.HiddenApiReflectUtil;

public final class CanvasReflection {
    /**
     * One-entry cache of the last canvas queried, held weakly so it does not keep the canvas
     * alive, paired with cachedHardwareAccelerated.
     */
    private static WeakReference<Canvas> cachedCanvas = null;
    private static boolean cachedHardwareAccelerated = false;
    private static Method isHardwareAcceleratedMethod = null;
    private static Class<?> hwCanvasClass = null;
    private static Method callDrawGLFunctionIntMethod = null;
    private static Method callDrawGLFunctionLongMethod = null;
    public static Method drawGLFunctor2Method = null;
    public static Object webViewDelegate = null;
    public static Method drawWebViewFunctorMethod = null;
    public static Method recordingDrawWebViewFunctorMethod = null;
    private static final Class<Canvas> canvasClass = Canvas.class;
    private static Field bitmapField = null;

    static {
        try {
            // This lookup comes first in the outer try, so if it throws, every later lookup is
            // skipped and those fields stay null.
            isHardwareAcceleratedMethod = canvasClass.getMethod("isHardwareAccelerated", new Class[0]);
            try {
                bitmapField = canvasClass.getDeclaredField("mBitmap");
                bitmapField.setAccessible(true);
            } catch (Throwable unused) {
            }
            // HardwareCanvas is tried before DisplayListCanvas; if neither loads, the outer catch
            // skips the draw-function lookups and drawGLFunctor2.
            try {
                hwCanvasClass = Class.forName("android.view.HardwareCanvas");
            } catch (Throwable unused2) {
                hwCanvasClass = Class.forName("android.view.DisplayListCanvas");
            }
            // At most one of the two fields is set: the int overload is preferred, then a long
            // callDrawGLFunction, then callDrawGLFunction2.
            try {
                callDrawGLFunctionIntMethod = hwCanvasClass.getMethod("callDrawGLFunction", Integer.TYPE);
            } catch (Throwable unused3) {
                try {
                    callDrawGLFunctionLongMethod = hwCanvasClass.getMethod("callDrawGLFunction", Long.TYPE);
                } catch (Throwable unused4) {
                    try {
                        callDrawGLFunctionLongMethod = hwCanvasClass.getMethod("callDrawGLFunction2", Long.TYPE);
                    } catch (Throwable unused6) {
                    }
                }
            }
            // Looked up whichever callDrawGLFunction variant was found; as the last step, its
            // failure only leaves this field null.
            drawGLFunctor2Method = hwCanvasClass.getMethod("drawGLFunctor2", Long.TYPE, Runnable.class);
        } catch (Throwable unused5) {
        }
        boolean isAndroidQOrLater = false;
        // A one-letter pre-release codename from Q to Z, or SDK_INT 29 or higher, counts as Q or
        // later.
        if ((Build.VERSION.CODENAME.length() == 1 && Build.VERSION.CODENAME.charAt(0) >= 'Q' && Build.VERSION.CODENAME.charAt(0) <= 'Z') || (Build.VERSION.SDK_INT >= 29)) {
            isAndroidQOrLater = true;
        }
        if (isAndroidQOrLater) {
            if (!initWebViewDelegate()) {
                // Thrown from the static initializer, this surfaces as ExceptionInInitializerError
                // on first use of the class, and later uses fail with NoClassDefFoundError.
                throw new RuntimeException("Android Q init failed!");
            }
        } else if (callDrawGLFunctionIntMethod == null && callDrawGLFunctionLongMethod == null && drawGLFunctor2Method == null) {
            StringBuilder sb = new StringBuilder("DrawGL function not found., hwCanvasClass:");
            sb.append(hwCanvasClass);
            sb.append(", function class loader:");
            Class<?> cls = hwCanvasClass;
            sb.append(cls != null ? cls.getClassLoader() : "null");
            // The exception is only printed, not thrown, so the class still loads and
            // callDrawGLFunction returns 0.
            RuntimeException runtimeException = new RuntimeException("DrawGL function not found");
            com.uc.core.rename.devtools.build.android.desugar.runtime.ThrowableExtension.STRATEGY.printStackTrace(runtimeException);
        }
    }

    public static boolean isHardwareAccelerated(Canvas canvas) {
        // Compared by identity; a repeated call with the same canvas skips reflection and returns
        // the stored answer.
        if (cachedCanvas != null && cachedCanvas.get() == canvas) {
            return cachedHardwareAccelerated;
        }
        // Reset first, so a failed invoke caches false for this canvas.
        cachedHardwareAccelerated = false;
        if (isHardwareAcceleratedMethod != null) {
            try {
                cachedHardwareAccelerated = ((Boolean) isHardwareAcceleratedMethod.invoke(canvas, new Object[0])).booleanValue();
            } catch (Throwable unused) {
            }
        }
        cachedCanvas = new WeakReference<>(canvas);
        return cachedHardwareAccelerated;
    }

    public static int callDrawGLFunction(Canvas canvas, long functor) {
        if (callDrawGLFunctionIntMethod != null) {
            try {
                // The functor is narrowed to int, keeping its low 32 bits: 0x100000005L is passed
                // as 5.
                Object result = callDrawGLFunctionIntMethod.invoke(canvas, Integer.valueOf((int) functor));
                // The int overload's result may be a Boolean, mapped to 1 or 0, or an Integer
                // returned as is.
                if (!(result instanceof Boolean)) {
                    return ((Integer) result).intValue();
                }
                return ((Boolean) result).booleanValue() ? 1 : 0;
            } catch (Throwable t) {
                com.uc.core.rename.devtools.build.android.desugar.runtime.ThrowableExtension.STRATEGY.printStackTrace(t);
                return 0;
            }
        } else if (callDrawGLFunctionLongMethod != null) {
            try {
                Object result = callDrawGLFunctionLongMethod.invoke(canvas, Long.valueOf(functor));
                // A null result, which invoke returns for a void method, becomes 0.
                if (result != null) {
                    return ((Integer) result).intValue();
                }
                return 0;
            } catch (Throwable t) {
                com.uc.core.rename.devtools.build.android.desugar.runtime.ThrowableExtension.STRATEGY.printStackTrace(t);
                return 0;
            }
        } else {
            // Neither draw method was found at class load.
            return 0;
        }
    }

    public static Bitmap getBitmap(Canvas canvas) {
        // Returns the private mBitmap value, or null when the field was not found, the canvas is
        // null, the value is not a Bitmap or the read fails.
        if (bitmapField != null && canvas != null) {
            try {
                Object obj = bitmapField.get(canvas);
                if (obj instanceof Bitmap) {
                    return (Bitmap) obj;
                }
                return null;
            } catch (Throwable t) {
                com.uc.core.rename.devtools.build.android.desugar.runtime.ThrowableExtension.STRATEGY.printStackTrace(t);
            }
        }
        return null;
    }

    private static boolean initWebViewDelegate() {
        try {
            // Class.getDeclaredConstructor is itself obtained as a Method and invoked, so the
            // constructor lookup runs through Method.invoke.
            Method declaredMethod = Class.class.getDeclaredMethod("getDeclaredConstructor", Class[].class);
            declaredMethod.setAccessible(true);
            // A single null parameter-type array selects the no-argument constructor
            Constructor constructor = (Constructor) declaredMethod.invoke(Class.forName("android.webkit.WebViewDelegate"), (Object[]) new Class[]{null});
            constructor.setAccessible(true);
            webViewDelegate = constructor.newInstance(new Object[0]);
            "webviewDelegate: ".concat(String.valueOf(webViewDelegate));
            // Looked up by its public signature drawWebViewFunctor(Canvas, int); success with both
            // fields set returns true and skips the fallback.
            drawWebViewFunctorMethod = Class.forName("android.webkit.WebViewDelegate").getMethod("drawWebViewFunctor", Canvas.class, Integer.TYPE);
            drawWebViewFunctorMethod.setAccessible(true);
            "methodWebViewDelegateDrawWebViewFunctor: ".concat(String.valueOf(drawWebViewFunctorMethod));
            if (drawWebViewFunctorMethod != null && webViewDelegate != null) {
                return true;
            }
        } catch (Exception e) {
            "initDrawWebViewFunctor failed, ".concat(String.valueOf(e));
        }
        // Reached after any failure above; both fields are cleared so neither keeps a value from a
        // partial attempt.
        drawWebViewFunctorMethod = null;
        webViewDelegate = null;
        // The fallback runs only when HiddenApiReflectUtil.initialize returns true, and the result
        // is whether RecordingCanvas.drawWebViewFunctor(int) was found.
        if (HiddenApiReflectUtil.initialize()) {
            try {
                if (recordingDrawWebViewFunctorMethod == null) {
                    Class recordingCanvasClass = Class.forName("android.graphics.RecordingCanvas");
                    "hwCanvasClass: ".concat(String.valueOf(recordingCanvasClass));
                    if (recordingCanvasClass != null) {
                        recordingDrawWebViewFunctorMethod = HiddenApiReflectUtil.getAccessibleMethod(recordingCanvasClass, "drawWebViewFunctor", Integer.TYPE);
                        "methodDrawWebViewFunctor: ".concat(String.valueOf(recordingDrawWebViewFunctorMethod));
                        return recordingDrawWebViewFunctorMethod != null;
                    }
                }
            } catch (Throwable t) {
                com.uc.core.rename.devtools.build.android.desugar.runtime.ThrowableExtension.STRATEGY.printStackTrace(t);
            }
        }
        return false;
    }
}
