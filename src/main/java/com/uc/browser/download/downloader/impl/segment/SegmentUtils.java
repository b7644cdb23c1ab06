package com.uc.browser.download.downloader.impl.segment;

import com.uc.browser.download.downloader.DownloadLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Segmentation method
 *
 *
 */
public final class SegmentUtils {
    /**
     * Get the size of each segment
     *
     * @param dataSize Data size
     * @param maxSize Maximum segment size
     * @param minSize Minimum segment size
     * @param rangeCount Connections
     * @param speed Calculated speed
     * @param directSegment Is it directly cut?
     */
    public static long getSegmentSize(long dataSize, long maxSize, long minSize, int rangeCount, long speed, boolean directSegment) {
        DownloadLog.i("getSegmentSize available:" + dataSize + " max:" + maxSize+" min:"+minSize + " rangeCount:" + rangeCount + " speed:" + speed + " isReSeg:" + directSegment);
        // A speed above minSize raises the minimum piece size to that speed.
        if(speed > minSize){
            minSize = (int)speed;
        }
        if (rangeCount <= 0) {
            throw new IllegalArgumentException();
        }

        // Data that cannot make two minimum pieces is not split: a direct cut returns 0, otherwise
        // the whole remainder is one piece.
        if (dataSize <= minSize * 2) {
            DownloadLog.d("getSegmentSize available too small");
            if (directSegment){
                return 0L;
            }
            return dataSize;
        }
        // A single connection never gets a direct cut.
        if (rangeCount == 1 && directSegment){
            return 0L;
        }

        long size;
        if (dataSize > rangeCount*maxSize) {
            size = maxSize;
            DownloadLog.d("getSegmentSize return maxSize:" + size);

        } else {
            if (dataSize < rangeCount * minSize) {
                // dataSize is above 2*minSize here, so rangeCount stays at least 2 and the
                // division below is never by zero. Example: 3 MB, minSize 1 MB, rangeCount 5 gives
                // rangeCount 3 and size 1 MB.
                rangeCount = (int) (dataSize / minSize);
                DownloadLog.d("getSegmentSize recalc rangeCount:" + rangeCount);
            }
            // Example: 10 MB over 4 connections with min 1 MB and max 4 MB is not above 16 MB, so
            // size is 2.5 MB.
            size = (dataSize / rangeCount);
            DownloadLog.d("getSegmentSize size:" + size);
        }
        return size;
    }

    /**
     * Find free range
     * @param allocated                 Allocated to Segmentation
     * @param active                    The data being loaded
     * @param totalSize                 total data
     * @return free range
     */
    public static List<FreeRange> findGaps(List<Segment> allocated, List<Segment> active, long totalSize, boolean includingActive) {
        // Returns at most one range, the first uncovered one, with inclusive bounds; the list is
        // empty when the segments cover all data. The input lists are copied, not modified.
        ArrayList<Segment> all = new ArrayList<Segment>(allocated.size() + active.size());
        all.addAll(allocated);
        all.addAll(active);
        Collections.sort(all, new SegmentStartComparator());

        List<FreeRange> gaps = new ArrayList<FreeRange>();
        long offset = 0;
        // Add a marker at the end to find the range of the last piece
        all.add(new Segment(totalSize, totalSize));

        for (Segment seg : all) {
            if (seg.getRangeStart() > offset) {
                // Between the two segments, find a free area
                gaps.add(new FreeRange(offset, seg.getRangeStart() - 1));
                // Only the first free range is needed
                break;
            } else {
                if (seg.getRangeEnd() < 0) {
                    // Open-ended segment covers the rest of the data
                    offset = totalSize;
                } else if (seg.getRangeEnd() >= offset) {
                    // Overlapping or nested segments only move offset forward. Example: [0,99] and
                    // [200,299] of 1000 give the gap 100..199.
                    offset = seg.getRangeEnd() + 1;
                }

            }
        }
        return gaps;
    }

    public static final class FreeRange {
        public final long start;
        public final long end;
        public final long length;

        FreeRange(long start, long end) {
            this.start = start;
            this.end = end;
            // Bounds are inclusive: 100..199 has length 100.
            this.length = this.end - this.start + 1;
        }

    }

    public static final class SegmentStartComparator implements Comparator {

        @Override
        public final int compare(Object a, Object b) {
            Segment ra = (Segment) a;
            Segment rb = (Segment) b;
            if (ra.getRangeStart() == rb.getRangeStart()) {
                return 0;
            }
            // Compares instead of subtracting, since a long difference cast to int could overflow.
            return ra.getRangeStart() > rb.getRangeStart() ? 1 : -1;
        }
    }

}
