/*
 * Contract for strategies that hand out the next byte range to download and decide whether a range
 * may start or has failed. getType tells the implementations apart.
 */
package com.uc.browser.download.downloader.impl.segment;

import java.util.List;

public interface SegmentStrategy {
    //返回下一个 Segment
    Segment next(List<Segment>activeSegmentList, List<Segment>transientSegments, int currentSegmentCount, int maxSegmentCount, long contentLength, int averageTaskSpeed);

    boolean handleSegmentStart(Segment segment, List<Segment>activeSegmentList, List<Segment> transientSegmentList);

    boolean handleSegmentFail(Segment segment);

    int getType();
}
