package com.garbeto.media.video;

/**
 * Told about the recording a renderer makes of what it draws (BaseRenderer.setRecordCallback).
 */
public interface RecordCallback {
}
