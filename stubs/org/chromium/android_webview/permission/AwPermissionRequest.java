/*
 * Stand-in for Chromium's AwPermissionRequest of the native web core's Java (not served; its origin a, resource bits b,
 * grant a(), deny b()): a page's request for media resources (2 video, 4 audio, 8 protected media, 0x10 MIDI sysex).
 */
package org.chromium.android_webview.permission;

import android.net.Uri;

public class AwPermissionRequest {
    public final Uri a;
    public final long b;
    /** null while pending, then whether it was granted. */
    public Boolean granted;

    public AwPermissionRequest(Uri origin, long resources) {
        this.a = origin;
        this.b = resources;
    }

    /**
     * Answering twice just overwrites the answer here, unlike Chromium's request, which throws.
     */
    public final void a() {
        granted = Boolean.TRUE;
    }

    public final void b() {
        granted = Boolean.FALSE;
    }
}
