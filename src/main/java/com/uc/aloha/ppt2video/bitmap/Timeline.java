package com.uc.aloha.ppt2video.bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * The segments of a picture-to-video, in play order; each added segment is linked to the
 * timeline.
 */
public class Timeline {
    public final List<Segment> segments = new ArrayList<>();

    public void add(Segment segment) {
        // The segment's timeline is set before it is listed, so add order is play order.
        segment.timeline = this;
        segments.add(segment);
    }
}
