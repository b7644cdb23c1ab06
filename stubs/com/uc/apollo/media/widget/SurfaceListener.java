// Stand-in for the Apollo SDK's com.uc.apollo.media.widget.SurfaceListener (Apollo media SDK, not served): hears a
// surface view's surface come, change and go; it can carry an object of the app's (its sibling).
package com.uc.apollo.media.widget;

import android.view.Surface;

public interface SurfaceListener {
    void surfaceCreated(Surface surface);

    void surfaceChanged(Surface surface, int format, int width, int height);

    void surfaceDestroyed(Surface surface);

    Object getSibling();

    void setSibling(Object sibling);
}
