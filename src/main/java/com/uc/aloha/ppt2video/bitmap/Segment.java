package com.uc.aloha.ppt2video.bitmap;

/**
 * A part of a picture-to-video timeline. Once prepared it tells its listener it is ready; it is
 * released unless it was marked as still in use.
 */
public abstract class Segment {
    public interface SegmentListener {
        void onSegmentReady();
    }

    protected Timeline timeline;
    private SegmentListener listener;
    private boolean releasable = true;
    private boolean released;

    public abstract int getOrder();

    protected abstract boolean isLooping();

    /** Called once the segment is in its timeline, to find the segments it works with. */
    public void linkSegments() {
    }

    public final void setListener(SegmentListener listener) {
        this.listener = listener;
    }

    /**
     * onPrepare always finishes before the listener hears; with no listener set, the segment is
     * still prepared.
     */
    public final void prepare() {
        onPrepare();
        SegmentListener l = listener;
        if (l != null) {
            l.onSegmentReady();
        }
    }

    protected void onPrepare() {
    }

    public final void setReleasable(boolean releasable) {
        this.releasable = releasable;
    }

    /**
     * onRelease runs at most once, and not while setReleasable(false) holds; a later
     * setReleasable(true) lets the next release go through.
     */
    public final void release() {
        if (releasable && !released) {
            released = true;
            onRelease();
        }
    }

    public void onRelease() {
    }
}
