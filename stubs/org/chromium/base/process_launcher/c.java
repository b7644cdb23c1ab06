/*
 * Stand-in for the native web core's child-process surface registry (Chromium's surface table the GPU process
 * reads; not served; the core's renamed build calls it process_launcher.c with its instance q: register a(surface)
 * gives the surface's id, unregister b(id)). No child process is launched in this app, so q stays null and the media
 * controller hands its surfaces to the core directly.
 */
package org.chromium.base.process_launcher;

import android.util.SparseArray;

public final class c {
    public static c q;

    private final SparseArray<SurfaceWrapper> surfaces = new SparseArray<>();
    private int nextId = 1;

    public synchronized int a(SurfaceWrapper surface) {
        int id = nextId++;
        surfaces.put(id, surface);
        return id;
    }

    public synchronized void b(int id) {
        surfaces.remove(id);
    }
}
