// Stand-in for the Apollo SDK's parcelable surface holder (com.uc.apollo.media.service.SurfaceWrapper; Apollo
// media SDK, not served): carries a player's surface in an event to the remote player service.
package com.uc.apollo.media.service;

import android.view.Surface;

public class SurfaceWrapper {
    public final Surface surface;

    public SurfaceWrapper(Surface surface) {
        this.surface = surface;
    }
}
