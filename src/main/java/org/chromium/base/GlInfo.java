/*
 * Reads the GL vendor and renderer strings once per process and keeps them lowercased in static
 * fields. If a context is already current on the calling thread, it is queried directly. Otherwise
 * queryGlInfo sets up its own display, config, surface and context, queries through them, and then
 * releases them.
 */
package org.chromium.base;

import android.opengl.GLES10;

import java.util.Locale;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public final class GlInfo {
    /**
     * Set before any work is done, so a failed or partial query is never repeated and later calls
     * return at once.
     */
    private static boolean initialized = false;
    private static String vendor;
    public static String renderer;

    public GlInfo() {
    }

    /**
     * Synchronized so that concurrent first calls cannot both set up EGL objects.
     */
    public static synchronized void queryGlInfo() {
        if (!initialized) {
            initialized = true;
            // Empty defaults keep both fields non-null when the query bails out early.
            vendor = "";
            renderer = "";

            try {
                EGL10 egl = (EGL10)EGLContext.getEGL();
                if (egl.eglGetCurrentContext() == EGL10.EGL_NO_CONTEXT) {
                    // No current context: create a temporary pbuffer surface and context to query GL strings.
                    EGLDisplay dpy = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
                    egl.eglInitialize(dpy, (int[])null);
                    int[] configAttr = new int[]{12339, 1, 12352, 4, 12344};
                    int[] numConfig = new int[1];
                    EGLConfig[] configs = new EGLConfig[1];
                    egl.eglChooseConfig(dpy, configAttr, configs, 1, numConfig);

                    // Goes on only when exactly one matching config was reported; otherwise it
                    // returns with both fields empty.
                    if (numConfig[0] != 1) {
                        return;
                    }

                    int[] surfaceAttr = new int[]{12375, 1, 12374, 1, 12344};
                    EGLSurface surface = egl.eglCreatePbufferSurface(dpy, configs[0], surfaceAttr);
                    if (EGL10.EGL_NO_SURFACE == surface) {
                        return;
                    }

                    int[] contextAttr = new int[]{12440, 2, 12344};
                    EGLContext context = egl.eglCreateContext(dpy, configs[0], EGL10.EGL_NO_CONTEXT, contextAttr);
                    // The strings are read only while the new context is current. The thread is
                    // detached again before the context and surface are destroyed.
                    egl.eglMakeCurrent(dpy, surface, surface, context);
                    vendor = GLES10.glGetString(7936);
                    renderer = GLES10.glGetString(7937);
                    egl.eglMakeCurrent(dpy, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
                    egl.eglDestroyContext(dpy, context);
                    egl.eglDestroySurface(dpy, surface);
                    egl.eglTerminate(dpy);
                } else {
                    vendor = GLES10.glGetString(7936);
                    renderer = GLES10.glGetString(7937);
                }

                vendor = vendor.toLowerCase(Locale.getDefault());
                renderer = renderer.toLowerCase(Locale.getDefault());
                String.format("vendor: %s, renderer: %s", vendor, renderer);
            } catch (Throwable e) {
                return;
            }

        }
    }
}
