package com.garbeto.media.video;

/**
 * Told the events of a renderer (BaseRenderer.setEventListener).
 */
public interface RenderEventListener {
}
