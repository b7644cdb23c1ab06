/*
 * One stacking level of a canvas model, with its bound request and redraw flag.
 */
package com.uc.application.plworker.applayer.layermanager;

final class LayerSlot {
    final int level;
    // needs to be redrawn
    volatile boolean dirty;
    PopRequest boundRequest;

    LayerSlot(int level) {
        this.level = level;
        this.dirty = false;
    }
}
