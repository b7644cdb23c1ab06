/*
 * Splits a download into byte ranges by cutting a child range off the tail of the receiving
 * segment with the most bytes left, one split at a time. The scheduler calls next to get a range,
 * and a child it returns is linked to its parent. handleSegmentStart then either ends the parent
 * just before the child and adds the parent to the transient list, or rejects the child if the
 * parent has already reached it. handleSegmentFail unlinks a failed child. The strategy keeps no
 * fields, so its JSON form carries nothing.
 */
package com.uc.browser.download.downloader.impl.segment;

import android.text.TextUtils;

import com.uc.browser.download.downloader.DownloadLog;

import java.io.IOException;
import java.util.List;

/**
 * 过时和废弃的
 */
@Deprecated
public class FlexSegmentStrategy implements SegmentStrategy {

    @Override
    public final Segment next(List<Segment> activeSegments,
                        List<Segment>transientSegments,
                        int currentSegmentCount, int maxSegmentCount, long contentLength, int averageTaskSpeed) {
        logi("next",
        "currentSegmentCount:" + currentSegmentCount + " max:" + maxSegmentCount + " contentLength:" + contentLength + " speed:" + averageTaskSpeed);
        // With no segments counted and none active, the first segment starts at offset 0 and no
        // end is set for it.
        if (currentSegmentCount == 0 && activeSegments.size() == 0) {
            //如果一个都没有或者都结束了
            Segment segment = new Segment();
            segment.setRangeStart(0);
            logi("next", "first segment 0-");
            return segment;
        }

        // Uncovered gaps are filled before any split, and the first gap returned becomes the whole
        // range of the new segment.
        List<SegmentUtils.FreeRange> ranges = SegmentUtils.findGaps(activeSegments, transientSegments, contentLength, true);
        if (!ranges.isEmpty()) {
            SegmentUtils.FreeRange moreRange = ranges.get(0);
            return new Segment(moreRange.start, moreRange.end);
        }

        // Only one split may be pending: while any active segment still has a parent link, no new
        // child is created.
        Segment segmentWithParentNode = findSegmentWithParent(activeSegments);
        if (segmentWithParentNode != null) {
            logi("next", "standby segment found, ignore create new");
            //已经注册了一个备用的
            return null;
        }

        Segment mostLeftNormalSegment = findMostLeftSegment(activeSegments);
        if (mostLeftNormalSegment == null) {
            //没找到最剩余的，可能都结束了或者都失败了
            logi("next", "no mostLeftSegment found");
            return null;
        }
        // SegmentUtils sizes the part the parent keeps, bounded by 256 KiB and 30 MiB. It uses the
        // parent's remaining bytes, the free connection count plus one, and twice the average
        // speed.
        long MAX_SEGMENT_SIZE = 30 * 1024 * 1024L;
        long MIN_SIZE = 256 * 1024L;
        long segmentLen = SegmentUtils.getSegmentSize(mostLeftNormalSegment.available(), MAX_SEGMENT_SIZE, MIN_SIZE, maxSegmentCount - currentSegmentCount + 1, averageTaskSpeed * 2, true);
        if (segmentLen <= 0) {
            logi("next", "no more space");
            //没有空间了，只能等了
            return null;
        }
        // The child starts segmentLen bytes past the parent's current position and runs to the
        // parent's end. Example: a parent starting at 0 with 10 MiB received and segmentLen 20 MiB
        // gives a child from 30 MiB to the parent's end. The parent keeps its own end until
        // handleSegmentStart trims it.
        long rangeStart = mostLeftNormalSegment.getRangeStart() + mostLeftNormalSegment.getRecvLen() + segmentLen;
        long rangeEnd = mostLeftNormalSegment.getRangeEnd();
        if (rangeStart >= rangeEnd) {
            //新的起始点已到达或超过结束点
            return null;
        }
        //else 真正的新建Segment
        Segment extraSegment = new Segment();
        extraSegment.setRangeStart(rangeStart);
        extraSegment.setRangeEnd(rangeEnd);
        mostLeftNormalSegment.addChild(extraSegment);
        logi("next", "New #[" + extraSegment.getRangeStart() + " - " + extraSegment.getRangeEnd() + "] created, parent:" + mostLeftNormalSegment);
        return extraSegment;
    }


    /**
     * 找到已经配置好，但是没有开始下载的备用任务，用于超越其他任务
     */
    private static Segment findSegmentWithParent(List<Segment> activeSegments) {
        if (activeSegments == null || activeSegments.size() == 0) {
            return null;
        }

        Segment segmentWithParentNode = null;
        // Returns the first segment in list order that has a parent, or null when there is none.
        for (Segment segment : activeSegments) {
            if (segment.getParentSegment() == null) {
                continue;
            }
            segmentWithParentNode = segment;
            break;
        }
        return segmentWithParentNode;
    }

    /**
     * 当前活动的Segment中找出可用区间最大的Segment，如果可用区域相同，取 Index 最小的那个
     * 正常应该指的是正在进行的Segment
     */
    private static Segment findMostLeftSegment(List<Segment> activeSegments) {
        if (activeSegments == null || activeSegments.size() == 0) {
            return null;
        }

        Segment mostLeftSegment = null;
        for (Segment segment : activeSegments) {
            if (segment.getState() != Segment.State.RECEIVING) {
                continue;
            }
            if (segment.hasChild()) {
                //不处理已有子Range的情况
                continue;
            }
            // Only RECEIVING segments without children qualify. The strict comparison keeps the
            // earlier segment in list order when two have the same available size.
            if (mostLeftSegment == null || mostLeftSegment.available() < segment.available()) {
                mostLeftSegment = segment;
            }
        }
        return mostLeftSegment;
    }

    /**
     * Segment 注册/开始执行前，判断是否允许其启动。如果整个区块已经被更改，或者新增的切分
     * 则返回false，不允许启动，并根据情况更新segment的范围
     */
    @Override
    public final boolean handleSegmentStart(Segment segment, List<Segment> activeSegmentList, List<Segment> transientSegments) {
        Segment parentSegment = segment.getParentSegment();
        if (parentSegment == null) {
            return true;
        }
        // The link is removed before the overlap check, so it is dropped whether the child is
        // accepted or rejected.
        parentSegment.removeChild(segment);
        // The parent's next byte is at rangeStart + recvLen. Equality still passes: a parent from
        // 0 with 50 bytes received and a child starting at 50 gives the parent an end of 49.
        if (parentSegment.getRecvLen() + parentSegment.getRangeStart() > segment.getRangeStart()) {
            //重叠了
            return false;
        }
        //给父Segment注册结束点。
        parentSegment.setRangeEnd(segment.getRangeStart() - 1);
        // The trimmed parent joins the transient list, which later findGaps calls in next take
        // into account.
        transientSegments.add(parentSegment);
        return true;
    }

    @Override
    public final boolean handleSegmentFail(Segment segment) {
        // A segment without a parent returns true. A failed child is only unlinked and false is
        // returned, and the parent's range is not changed here.
        Segment parent = segment.getParentSegment();
        if (parent == null) {
            return true;
        }
        parent.removeChild(segment);
        return false;
    }


    private static final String TAG = "FlexSeg";

    /**
     * Prefixes each message with the tag and the method name in brackets, then logs it at info
     * level.
     */
    private static void logi(String method, String log) {
        StringBuilder sb = new StringBuilder();
        sb.append("[").append(TAG).append("]").append("[").append(method).append("]");
        if (!TextUtils.isEmpty(log)) {
            sb.append(log);
        }
        DownloadLog.i(sb.toString());
    }

    /**
     * Type code 1 identifies this strategy; NoFlexSegmentStrategy returns 2.
     */
    @Override
    public final int getType() {
        return 1;
    }

    /**
     * Steps over every field of the JSON object without storing anything. Field indexes are read
     * only to move the reader forward.
     */
    @SuppressWarnings("all")
    public final void fromJson(com.google.gson.Gson gson,
                               com.google.gson.stream.JsonReader reader, 
                               proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            optimizedJsonReader.nextFieldIndex(reader);
            reader.skipValue();
        }
        reader.endObject();
    }

}
