/*
 * Stand-in for the short-video engine's GL renderer (garbeto opengl, not in the tree, not served; the host has no GL):
 * the lookup-table (colour filter) pass; keeps its lookup picture and sizes, draws nothing.
 */
package com.garbeto.media.opengl;

import android.graphics.Bitmap;

public class LookupFilter {
    public int mTextureId;
    public Bitmap lookup;

    public void setLookup(Bitmap bitmap) {
        lookup = bitmap;
    }

    public void setSize(int width, int height) {
    }

    public void setViewSize(int width, int height) {
    }

    public void setInputSize(int width, int height) {
    }

    public void setOutputSize(int width, int height) {
    }

    public void prepare() {
    }

    public void draw() {
    }

    public void render() {
    }

    public void release() {
    }
}
