// Stand-in for the UC WebView SDK's public utilities (com.uc.webview.export.utility, not served): the device check
// for the external-OES sampler (GL_OES_EGL_image_external in the GL extensions).
package com.uc.webview.export.utility;

import android.opengl.GLES20;

public final class Utils {
    private Utils() {
    }

    public static boolean checkSupportSamplerExternalOES() {
        try {
            String extensions = GLES20.glGetString(GLES20.GL_EXTENSIONS);
            return extensions != null && extensions.contains("GL_OES_EGL_image_external");
        } catch (Throwable t) {
            return false;
        }
    }
}
