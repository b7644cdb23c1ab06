package com.garbeto.media.ui;

/**
 * Told the size of the camera preview a renderer draws (BaseRenderer.setPreviewSizeListener).
 */
public interface PreviewSizeListener {
}
