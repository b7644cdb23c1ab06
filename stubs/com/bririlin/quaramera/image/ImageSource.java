/*
 * Stand-in for a picture input of the quaramera native renderer's filter graph (libquaramera, GL; a host, not
 * shipped): keeps its picture and the filters it feeds (by input slot) in Java, and counts the frames it proceeded.
 */
package com.bririlin.quaramera.image;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

public class ImageSource {

    public Bitmap image;
    public final CameraSource source;
    public final Map<Filter, Integer> attached = new HashMap<>();
    public int proceeded;
    public boolean released;

    public ImageSource(Bitmap image, CameraSource source) {
        this.image = image;
        this.source = source;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public void attachFilter(Filter filter, int slot) {
        attached.put(filter, slot);
    }

    public void proceed() {
        proceeded++;
    }

    public void release() {
        released = true;
    }
}
