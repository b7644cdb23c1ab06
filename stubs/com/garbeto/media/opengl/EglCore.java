/*
 * Stand-in for the short-video engine's GL renderer (garbeto opengl, not in the tree, not served; the host has no GL):
 * the EGL context and window surfaces; there is no display, so no surface is made and nothing is drawn.
 */
package com.garbeto.media.opengl;

import android.opengl.EGLSurface;

public class EglCore {
    public EGLSurface createWindowSurface(Object surface) {
        return null;
    }

    public void makeCurrent(EGLSurface surface) {
    }

    public void makeNothingCurrent() {
    }

    public void unmakeCurrent() {
    }

    public void setPresentationTime(EGLSurface surface, long nsecs) {
    }

    public boolean swapBuffers(EGLSurface surface) {
        return false;
    }

    public void releaseSurface(EGLSurface surface) {
    }

    public void destroySurface(EGLSurface surface) {
    }

    public void release() {
    }
}
