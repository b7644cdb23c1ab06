/*
 * Splits a download into byte ranges in two phases. First, one main segment from offset 0 is
 * marked for detection, and test child ranges are attached ahead of its progress; testSegmentCount
 * and testOffset track these children. When a child starts, handleSegmentStart ends the main
 * segment before the first child past its progress and switches detection off. After that, next
 * fills gaps found by SegmentUtils or, when none remain, splits the receiving segment with the
 * most bytes left. Both test fields persist through toJson and fromJson.
 */
package com.uc.browser.download.downloader.impl.segment;

import com.uc.browser.download.downloader.DownloadLog;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public class NoFlexSegmentStrategy implements SegmentStrategy {

    /**
     * Number of test children handed out so far. Test creation stops once this reaches
     * maxSegmentCount - 1.
     */
    private int testSegmentCount = 0; //目前已经用了几个来检测，算法内部保存
    /**
     * Absolute offset just past the last test child. The next test child starts at this point or
     * at the received position, whichever is further.
     */
    private long testOffset = 0; //算法内部保存

    @Override
    public final Segment next(List<Segment> activeSegmentList, List<Segment> transientSegmentList, int currentSegmentCount, int maxSegmentCount, long contentLength, int averageTaskSpeed) {
        DownloadLog.i("NoFlex nextSegment currentSegmentCount:" + currentSegmentCount + " max:" + maxSegmentCount);
        // The count check runs first, so even the first segment is refused when maxSegmentCount is
        // zero or lower.
        if (maxSegmentCount <= currentSegmentCount) {
            //没办法，蛋糕只有这么大
            return null;
        }
        // With no active segments, the main detecting segment is created only when no segment has
        // been counted. Otherwise null is returned.
        if (activeSegmentList.isEmpty()) {
            if (currentSegmentCount == 0) {
                Segment mainSegment = new Segment();
                mainSegment.setNeedDetectSeg(true);
                mainSegment.setRangeStart(0);
                return mainSegment;
            }
            //无正在传输的Segment
            DownloadLog.i("NoFlex nextSegment no normal segment, active:" + currentSegmentCount + " : transient:" + transientSegmentList.size());
            return null;
        }
        if (contentLength <= 0) {
            //有Segment但是无内容长度
            DownloadLog.e("NoFlex nextSegment has segments but contentLength invalid");
            return null;
        }

        //只有一个需要探测分段的Segment时，处于测试阶段
        if (activeSegmentList.size() == 1 && activeSegmentList.get(0).isNeedDetectSeg()) {
            // Example: with maxSegmentCount 3, test children are made at counts 0 and 1; at count
            // 2 the phase returns null.
            if (testSegmentCount >= maxSegmentCount - 1) {
                DownloadLog.w("NoFlex nextSegment all test transient segments failed, abort test");
                return null;
            }
            Segment currentTransient = activeSegmentList.get(0);
            // Once the length is known, a main segment whose end is still below zero is given an
            // end at the last byte.
            if (currentTransient.getRangeEnd() < 0) {
                currentTransient.setRangeEnd(contentLength - 1);
            }
            long currentRecvLen = currentTransient.getRecvLen();
            // recvLen is used directly as an offset here, which matches the main segment's start
            // at 0.
            long mostLeft = Math.max(testOffset, currentRecvLen);
            long leftSize = contentLength - mostLeft;
            long expectSegmentSize = 0;
            // The first test child is placed one expected size past the received bytes, which
            // leaves that much room ahead of the main segment. Example: length 100 MiB, 1 MiB
            // received and size 15 MiB give a child from 16 MiB to 31 MiB - 1, and testOffset
            // becomes 31 MiB. If the child plus another size plus maxSegmentCount bytes would pass
            // the end, the child takes the rest instead: with length 20 MiB it becomes 16 MiB to
            // 20 MiB - 1.
            if (testSegmentCount == 0) {
                expectSegmentSize = calcSegmentSize(leftSize, maxSegmentCount, averageTaskSpeed, true);
                if (expectSegmentSize > 0) {
                    mostLeft = currentRecvLen + expectSegmentSize;
                    if (mostLeft + expectSegmentSize + maxSegmentCount > contentLength) {
                        //这种情况也无法对半三等分了，太局促了
                        expectSegmentSize = contentLength - mostLeft;
                    }
                }
            } else {
                // Later test children are sized over the connections still free, with allowSmaller
                // set to false.
                expectSegmentSize = calcSegmentSize(leftSize, maxSegmentCount - currentSegmentCount, averageTaskSpeed, false);
            }
            if (expectSegmentSize <= 0) {
                DownloadLog.i("NoFlex nextSegment no more space for test");
                return null;
            }
            Segment testSubSegment = new Segment();
            testSubSegment.setRangeStart(mostLeft);
            testSubSegment.setRangeEnd(mostLeft + expectSegmentSize - 1);
            // The child is linked to the main segment, and testOffset moves past the child so the
            // next one follows it.
            currentTransient.addChild(testSubSegment);
            this.testOffset = mostLeft + expectSegmentSize;
            testSegmentCount++;
            DownloadLog.i("NoFlex nextSegment test segment added:" + testSubSegment);
            return testSubSegment;
        }

        //正常分配过程
        List<SegmentUtils.FreeRange> ranges = SegmentUtils.findGaps(activeSegmentList, transientSegmentList, contentLength, true);
        if (!!ranges.isEmpty()) {
            Segment newReSeg = findReSegIfNeeded(activeSegmentList, averageTaskSpeed);
            DownloadLog.i("NoFlex nextSegment find reseg segment:" + newReSeg);
            return newReSeg;
        }
        //新建Segment逻辑
        SegmentUtils.FreeRange firstRange = ranges.get(0);
        // The new segment starts at the gap's start and spans the size computed from the gap
        // length and the remaining connections.
        long maxDownloadSize = calcSegmentSize(firstRange.length, maxSegmentCount - currentSegmentCount, averageTaskSpeed, false);
        Segment newSegment = new Segment();
        newSegment.setRangeStart(firstRange.start);
        newSegment.setRangeEnd(firstRange.start + maxDownloadSize - 1);
        DownloadLog.i("NoFlex nextSegment fill segment added:" + newSegment);
        return newSegment;
    }


    /**
     * Among RECEIVING segments that have no children and have bytes left, picks the one with the
     * most available bytes; on ties the first wins. It then cuts a child from that segment's
     * current position plus cutSize to its end, with cutSize sized as if two connections shared
     * the remainder. Example: a segment from 0 with 20 MiB received and cutSize 15 MiB yields a
     * child starting at 35 MiB. Returns null when no segment qualifies or cutSize is not positive.
     */
    private static Segment findReSegIfNeeded(List<Segment> activeSegmentList, int averageTaskSpeed) {
        //找最需要的一个分一下
        Segment most = null;

        for (Segment segment : activeSegmentList) {
            if (segment.hasChild()) { //不应该有子区间的情况下找
                continue;
            }
            if (segment.available() <= 0) {
                continue;
            }
            if (segment.getState() != Segment.State.RECEIVING) {
                continue;
            }
            if (most == null || segment.available() > most.available()) {
                most = segment;
            }
        }
        if (most == null) {
            return null;
        }
        long cutSize = calcSegmentSize(most.available(), 2, averageTaskSpeed, true);
        DownloadLog.d("NoFlex nextSegment findReSegIfNeeded, most:" + most + " cutSize:" + cutSize);
        if (cutSize <= 0) {
            //大的都小于了，这次算了
            return null;
        }
        Segment newSegment = new Segment();
        newSegment.setRangeStart(most.getRangeStart() + most.getRecvLen() + cutSize);
        newSegment.setRangeEnd(most.getRangeEnd());
        most.addChild(newSegment);

        DownloadLog.i("NoFlex nextSegment findReSegIfNeeded, newSegment:" + newSegment);
        return newSegment;
    }

    /**
     * 区间值最大为15M，最小256K
     * @param availableLeft 当前剩余可用空间
     * @param availableTaskCount 可用『剩余』连接数。比如3、2、1
     * @param averageTaskSpeed 平均下载速度
     * @param allowSmaller 是否可以小于最小长度
     */
    private static long calcSegmentSize(long availableLeft, int availableTaskCount, int averageTaskSpeed, boolean allowSmaller) {
        // Speed is tripled before SegmentUtils sizes the range. FlexSegmentStrategy uses a 30 MiB
        // cap and doubled speed instead.
        final long MAX_SEGMENT_SIZE = 15 * 1024 * 1024L;
        final long MIN_SIZE = 256 * 1024L;
        return SegmentUtils.getSegmentSize(availableLeft, MAX_SEGMENT_SIZE, MIN_SIZE, availableTaskCount, averageTaskSpeed * 3, allowSmaller);
    }


    @Override
    public final boolean handleSegmentFail(Segment segment) {
        // A failed segment without a parent is reported as failed by returning true. A failed
        // child is only unlinked, and false is returned.
        Segment parent = segment.getParentSegment();
        if (parent == null) {
            DownloadLog.w("NoFlex handleSegmentFail:" + segment + " no parent, mark failed");
            return true;
        }
        parent.removeChild(segment);
        DownloadLog.w("handleSegmentFail:" + segment);
        return false;
    }

    @Override
    public final boolean handleSegmentStart(Segment segment, List<Segment> activeSegmentList, List<Segment> transientSegmentList) {
        // Segments marked invalid by an earlier parent trim are refused.
        if (segment.isInvalidChild()) {
            return false;
        }
        if (segment.hasChild()) {
            // 已有子 Segment，直接启动
            DownloadLog.i("NoFlex handleSegmentStart has child segment, return true:" + segment);
            return true;
        }

        Segment parentSegment = segment.getParentSegment();
        if (parentSegment == null) {
            //没有父，说明初始状态。直接通过
            DownloadLog.i("NoFlex handleSegmentStart no parent, return true:" + segment);
            return true;
        }

        // Absolute offset of the parent's next byte. Equality counts as overlap, so a child
        // starting exactly where the parent has reached is unlinked and refused.
        long lengthThisRangeExec = parentSegment.getRangeStart() + parentSegment.getRecvLen();
        if (lengthThisRangeExec >= segment.getRangeStart()) {
            //父 Segment 已经下载到本 Segment 的起始位置
            parentSegment.removeChild(segment);
            DownloadLog.w("NoFlex handleSegmentStart parent overwrite, return false seg:" + segment + " parent:" + parentSegment);
            return false;
        }

        //更新 parent的子节点
        if (parentSegment.getRangeEnd() <= 0) {
            throw new IllegalStateException();
        }
        // Detection ends and every remaining child link of the parent is dropped before its range
        // is cut.
        parentSegment.setNeedDetectSeg(false);
        parentSegment.removeAllChild();
        //sort seg by range
        Collections.sort(activeSegmentList, new SegmentUtils.SegmentStartComparator());
        Segment cutPointSegment = segment;
        // Only segments strictly after the parent's start and within its end are examined. Those
        // at or below the parent's progress are marked invalid, and the first one beyond it
        // becomes the cut point. Example: parent 0 to 99 with progress 30 and children at 20, 40
        // and 50, where 50 is starting: 20 is invalidated and 40 becomes the cut, so the parent
        // ends at 39. If no child lies beyond the progress, the starting segment is the cut.
        for (Segment segmentInSchedule : activeSegmentList) {
            //只看 parent 边界里的 Segment
            if (segmentInSchedule.getRangeStart() <= parentSegment.getRangeStart()
                    || segmentInSchedule.getRangeEnd() > parentSegment.getRangeEnd()) {
                continue;
            }
            if (segmentInSchedule.getRangeStart() > lengthThisRangeExec) {
                //起始点在 parent 当前进度之后，作为 parent 的结束点
                cutPointSegment = segmentInSchedule;
                break;
            }
            segmentInSchedule.setIsInvalidChild();  //起始点已被 parent 覆盖，此Segment作废。
        }

        parentSegment.setRangeEnd(cutPointSegment.getRangeStart() - 1);
        transientSegmentList.add(parentSegment);

        DownloadLog.i("NoFlex handleSegmentStart parent new end seg:" + segment + " parent:" + parentSegment);
        return true;
    }

    /**
     * Type code 2 identifies this strategy.
     */
    @Override
    public final int getType() {
        return 2;
    }

    /**
     * Writes testSegmentCount under field index 2735 and testOffset under 1262, and fromJson must
     * use the same pairs. testOffset goes through a Gson adapter for long obtained from _GsonUtil.
     */
    public final void toJson(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter nameWriter) throws IOException {
        writer.beginObject();
        nameWriter.writeName(writer, 2735);
        writer.value(this.testSegmentCount);

        nameWriter.writeName(writer, 1262);
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, (Class)long.class, (Object)Long.valueOf(this.testOffset)).write(writer, this.testOffset);
        writer.endObject();
    }

    /**
     * Reads fields by index into this instance. A JSON null is consumed and leaves the field at
     * its current value, and unknown indexes are skipped. A non-integer testSegmentCount is
     * rethrown as JsonSyntaxException.
     */
    @SuppressWarnings("all")
    public final void fromJson(com.google.gson.Gson gson, com.google.gson.stream.JsonReader reader, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int name = optimizedJsonReader.nextFieldIndex(reader);
            boolean assign = reader.peek() != com.google.gson.stream.JsonToken.NULL;
            switch (name) {
                case 1262:
                    if (assign) {
                        this.testOffset = gson.getAdapter(java.lang.Long.class).read(reader).longValue();
                        break;
                    }
                    reader.nextNull();
                    break;
                case 2735:
                    if (assign) {
                        try {
                            this.testSegmentCount = reader.nextInt();
                            break;
                        } catch (NumberFormatException e) {
                            throw new com.google.gson.JsonSyntaxException(e);
                        }
                    }
                    reader.nextNull();
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
    }

}
