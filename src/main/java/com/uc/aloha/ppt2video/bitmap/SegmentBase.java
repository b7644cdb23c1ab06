package com.uc.aloha.ppt2video.bitmap;

/**
 * A segment that waits for the segment after it: told when that one is ready.
 */
public abstract class SegmentBase extends Segment {
    /**
     * Subclasses react here when the segment after this one is ready.
     */
    protected abstract void onNextSegmentReady();
}
