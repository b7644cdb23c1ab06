package com.uc.media.impl;

import android.view.Surface;

import com.uc.media.MediaRenderer;

/**
 * The event sink of a controller view whose controls are the app's: each event goes to the app's
 * renderer.
 */
public final class EventSinkAdapter implements MediaRenderer.MediaRendererListener {
    private final MediaRenderer renderer;

    public EventSinkAdapter(MediaRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public Object invoke(String method, int arg1, int arg2, Object extra) {
        // Calls toward the core are not forwarded; every invoke returns null.
        return null;
    }

    @Override
    public void onEvent(String event, long arg1, long arg2, Object extra) {
        renderer.sendEvent(event, arg1, arg2, extra);
    }

    @Override
    public void onSurfaceChanged(Surface surface) {
    }
}
