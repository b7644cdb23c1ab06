/*
 * Abstract timeline segment that binds itself to the segments on either side. On linking it starts
 * preparing the next segment and keeps the previous one from being released until this one is
 * released. Its order is fixed at 0, and it never loops.
 */
package com.uc.aloha.ppt2video.bitmap;

import java.util.List;

public abstract class BitmapTramsform<PRE extends Segment, NEXT extends Segment> extends SegmentBase {
    protected PRE previous;
    protected NEXT next;

    @Override
    public final int getOrder() {
        return 0;
    }

    @Override
    protected final boolean isLooping() {
        return false;
    }

    @Override
    public void linkSegments() {
        List<Segment> segments = timeline.segments;
        int currentIndex = segments.indexOf(this);
        // Needs a neighbour on each side. In a list of three, only index 1 passes; index 0, the
        // last index, or -1 when absent all throw.
        if (currentIndex <= 0 || currentIndex == segments.size() - 1) {
            throw new TransitionSegmentException("TransitionSegment must be in the middle of two other Segments");
        }
        this.previous = (PRE) segments.get(currentIndex - 1);
        this.next = (NEXT) segments.get(currentIndex + 1);
        // One-shot listener: after forwarding readiness it removes itself from next.
        this.next.setListener(new Segment.SegmentListener() {
            @Override
            public final void onSegmentReady() {
                onNextSegmentReady();
                next.setListener(null);
            }
        });
        this.next.prepare();
        this.previous.setReleasable(false);
    }

    @Override
    public final void onRelease() {
        // Releasing unpins the previous segment and releases it too, since linkSegments blocked
        // its release.
        super.onRelease();
        if (this.previous != null) {
            this.previous.setReleasable(true);
            this.previous.release();
        }
    }

    static class TransitionSegmentException extends RuntimeException {
        public TransitionSegmentException(String message) {
            super(message);
        }
    }
}
