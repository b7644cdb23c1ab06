/*
 * Estimates download speed from the counts fed to setCount. Each call adds to a running total and
 * an all-time average; once at least a second has passed since the last sample, the interval and
 * its bytes go into an eight-slot ring buffer and into two running sums, and the samples that have
 * just left each window are subtracted, so shortWindow keeps the last seven samples and longWindow
 * the last three. The reported speed is the larger of the two window averages, and the listener's
 * onReset is called after each new value. An idle Runnable on TaskExecutor zeroes the speed after
 * three seconds without data, and the JSON methods write and read every field under numeric ids.
 */
package com.uc.browser.download.downloader.impl;

import android.os.SystemClock;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.browser.download.downloader.impl.executor.TaskExecutor;

import java.io.IOException;

/**
 * 下载速度计算
 */
public class TaskGroup implements TaskSpeedTracker {
    // 前一次统计
    private long lastTime;
    // 初次统计
    private long mStartTime;
    // 最近一段收到的数据量
    private long bytesSinceLastSample;

    // 总数数据量
    private long mTotalSize;
    // 历史记录
    private TaskGroupItem samples;
    // 最近7个采样的累计
    private TaskGroupEntry shortWindow;
    // 最近3个采样的累计
    private TaskGroupEntry longWindow;
    // 超过此时间没有数据则重置速度
    private long idleDeadline;
    /**
     * Posted to TaskExecutor on the first sample after a reset; it reposts itself while the
     * deadline keeps moving.
     */
    private Runnable idleTask;
    // result
    private int speed;

    /**
     * Count per second over the whole time since the first call, recomputed on every call that
     * reaches the timing step.
     */
    private int averageSpeed;

    /**
     * While null, setCount ignores all input, so nothing is counted before addListener.
     */
    private ResetListener listener;

    public TaskGroup() {
        // Seven samples are asked for, which TaskGroupItem stores in eight slots.
        samples = new TaskGroupItem(7);
        shortWindow = new TaskGroupEntry();
        longWindow = new TaskGroupEntry();
        idleDeadline = 0;
        idleTask = new Runnable() {
            @Override
            public final void run() {
                // setCount only moves idleDeadline forward and does not repost, so on an early
                // wakeup the task schedules itself again at the newer deadline; once three seconds
                // pass with no data it zeroes the speed and notifies the listener.
                if (SystemClock.uptimeMillis() >= idleDeadline) {
                    reset();
                    listener.onReset();
                } else {
                    TaskExecutor.getInstance().postAtTime(idleTask, idleDeadline);
                }
            }
        };
    }

    //注册监听
    @Override
    public final void addListener(final ResetListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the last computed speed per second, in the units passed to setCount, not a count.
     */
    @Override
    public final int getCount() {
        return speed;
    }

    @Override
    public final void setCount(final int count) {
        if (listener == null) {
            return;
        }

        // Counting happens before the first-call check, so the first chunk is part of the total
        // and of the first sample.
        mTotalSize += count;
        bytesSinceLastSample += count;

        // The first call only starts the clock, since no interval exists yet to measure.
        if (lastTime == 0) {
            lastTime = SystemClock.uptimeMillis();
            //开始时间
            mStartTime = lastTime;
            // 第一个数据忽略统计
            return;
        }

        long timeNow = SystemClock.uptimeMillis();
        long duration = timeNow - lastTime;
        // idleDeadline 0 means no idle task is pending, at start or after reset, so it is posted
        // once here; later calls only push the deadline three seconds past now.
        if (idleDeadline == 0) {
            idleDeadline = SystemClock.uptimeMillis() + 3000;
            TaskExecutor.getInstance().postAtTime(idleTask, idleDeadline);
        } else {
            idleDeadline = SystemClock.uptimeMillis() + 3000;
        }
        long fullDuration = timeNow - mStartTime;
        // Guards against dividing by zero when data arrives in the same millisecond as the first
        // call. Example: 3,000,000 bytes 1,500 ms after the start give 3,000,000 / 1.5 = 2,000,000
        // per second.
        if (fullDuration > 0) {
            averageSpeed = (int) (mTotalSize / (fullDuration / 1000f));
        }
        //  间隔1s统计显示数据
        if (duration < 1000) {
            // Shorter gaps keep adding to bytesSinceLastSample, so the next sample covers the
            // whole gap, at least 1000 ms long.
            return;
        }

        int pos;
        // The new sample goes into both sums first; the buffer still holds the expired samples,
        // which the steps below subtract.
        samples.set(duration, bytesSinceLastSample);
        shortWindow.push(duration, bytesSinceLastSample);
        longWindow.push(duration, bytesSinceLastSample);
        lastTime = timeNow;
        bytesSinceLastSample = 0;
        //剔除超出7个采样的数据
        pos = samples.getPos(7);
        // -1 until more than seven samples exist, so the first seven all stay in shortWindow.
        if (pos >= 0) {
            // Pushing negated values removes the sample that has just left the seven-sample
            // window.
            shortWindow.push(-samples.times[pos], -samples.bytes[pos]);
        }
        //剔除超出3个采样的数据
        pos = samples.getPos(3);
        // From the fourth sample on, the one three steps back is removed, so longWindow covers the
        // latest three.
        if (pos >= 0) {
            longWindow.push(-samples.times[pos], -samples.bytes[pos]);
        }

        // Example: longWindow holding 1,000, 1,200 and 1,000 ms with 640,000 bytes gives 640,000 /
        // 3.2 = 200,000 per second; if shortWindow averages 150,000 the speed is 200,000.
        long longWindowSpeed = 0;
        long shortWindowSpeed = shortWindow.getAverage();
        if (longWindow.duration > 0) {
            longWindowSpeed = (long) (longWindow.mDatas / (longWindow.duration / 1000f));
        }
        speed = (int) Math.max(shortWindowSpeed, longWindowSpeed);
        // onReset doubles as the notice of a new speed value, sent once per recorded sample.
        listener.onReset();
    }

    @Override
    public final void reset() {
        // Only the speed and the idle timer are cleared; samples, sums, totals and lastTime stay,
        // so the next setCount continues from the old sample state and posts the idle task again.
        speed = 0;
        TaskExecutor.getInstance().removeTask(idleTask);
        idleDeadline = 0;
    }

    public final void writeGroupJson(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter nameWriter)
            throws IOException {
        // Each field is written under a numeric id through nameWriter, and readGroupJson maps the
        // same ids back. Reference fields are skipped when they point at this object itself.
        writer.beginObject();
        if (this != this.listener) {
            nameWriter.writeName(writer, 4499);
            Class<ResetListener> listenerClass = ResetListener.class;
            ResetListener listener = this.listener;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, listenerClass, listener).write(writer, listener);
        }
        // int fields are written directly; long fields are boxed and written through the adapter
        // looked up for long.class.
        nameWriter.writeName(writer, 72);
        writer.value(speed);
        nameWriter.writeName(writer, 1261);
        writer.value(averageSpeed);
        nameWriter.writeName(writer, 2451);
        Class<Long> startTimeClass = long.class;
        Long startTime = mStartTime;
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, startTimeClass, startTime).write(writer, startTime);
        nameWriter.writeName(writer, 2383);
        Class<Long> totalSizeClass = long.class;
        Long totalSize = mTotalSize;
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, totalSizeClass, totalSize).write(writer, totalSize);
        nameWriter.writeName(writer, 2306);
        Class<Long> lastTimeClass = long.class;
        Long lastTimeValue = lastTime;
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, lastTimeClass, lastTimeValue).write(writer, lastTimeValue);
        nameWriter.writeName(writer, 2995);
        Class<Long> bytesClass = long.class;
        Long bytesValue = bytesSinceLastSample;
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, bytesClass, bytesValue).write(writer, bytesValue);
        if ((Object) this != this.samples) {
            nameWriter.writeName(writer, 4741);
            Class<TaskGroupItem> samplesClass = TaskGroupItem.class;
            TaskGroupItem samples = this.samples;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, samplesClass, samples).write(writer, samples);
        }
        if ((Object) this != this.shortWindow) {
            nameWriter.writeName(writer, 461);
            Class<TaskGroupEntry> entryClass = TaskGroupEntry.class;
            TaskGroupEntry shortWindow = this.shortWindow;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, entryClass, shortWindow).write(writer, shortWindow);
        }
        if ((Object) this != this.longWindow) {
            nameWriter.writeName(writer, 580);
            Class<TaskGroupEntry> entryClass = TaskGroupEntry.class;
            TaskGroupEntry longWindow = this.longWindow;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, entryClass, longWindow).write(writer, longWindow);
        }
        nameWriter.writeName(writer, 2486);
        Class<Long> deadlineClass = long.class;
        Long deadline = idleDeadline;
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, deadlineClass, deadline).write(writer, deadline);
        if (this != this.idleTask) {
            nameWriter.writeName(writer, 4617);
            Class<Runnable> taskClass = Runnable.class;
            Runnable idleTask = this.idleTask;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, taskClass, idleTask).write(writer, idleTask);
        }
        writer.endObject();
    }

    public final void readGroupJson(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader fieldReader)
            throws IOException {
        // Fields may arrive in any order; unknown ids are skipped.
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = fieldReader.nextFieldIndex(reader);
            // Checked before dispatch so each case knows whether to read a value or leave the null
            // for nextNull below.
            boolean notNull = reader.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                case 72:
                    // A read value ends with continue; a JSON null falls to break and nextNull,
                    // leaving int and long fields unchanged but setting reference fields to null.
                    if (notNull) {
                        try {
                            speed = reader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            // A value that is not an int surfaces as a Gson syntax error rather
                            // than NumberFormatException.
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                case 461:
                    if (notNull) {
                        shortWindow = (TaskGroupEntry) gson.getAdapter(TaskGroupEntry.class).read(reader);
                        continue;
                    }
                    shortWindow = null;
                    break;
                case 580:
                    if (notNull) {
                        longWindow = (TaskGroupEntry) gson.getAdapter(TaskGroupEntry.class).read(reader);
                        continue;
                    }
                    longWindow = null;
                    break;
                case 1261:
                    if (notNull) {
                        try {
                            averageSpeed = reader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                case 2306:
                    if (notNull) {
                        // Read through Gson's Long adapter and unboxed into the long field.
                        lastTime = (Long) gson.getAdapter(Long.class).read(reader);
                        continue;
                    }
                    break;
                case 2383:
                    if (notNull) {
                        mTotalSize = (Long) gson.getAdapter(Long.class).read(reader);
                        continue;
                    }
                    break;
                case 2451:
                    if (notNull) {
                        mStartTime = (Long) gson.getAdapter(Long.class).read(reader);
                        continue;
                    }
                    break;
                case 2486:
                    if (notNull) {
                        idleDeadline = (Long) gson.getAdapter(Long.class).read(reader);
                        continue;
                    }
                    break;
                case 2995:
                    if (notNull) {
                        bytesSinceLastSample = (Long) gson.getAdapter(Long.class).read(reader);
                        continue;
                    }
                    break;
                case 4499:
                    if (notNull) {
                        listener = (ResetListener) gson.getAdapter(ResetListener.class).read(reader);
                        continue;
                    }
                    listener = null;
                    break;
                case 4617:
                    if (notNull) {
                        idleTask = (Runnable) gson.getAdapter(Runnable.class).read(reader);
                        continue;
                    }
                    idleTask = null;
                    break;
                case 4741:
                    if (notNull) {
                        samples = (TaskGroupItem) gson.getAdapter(TaskGroupItem.class).read(reader);
                        continue;
                    }
                    samples = null;
                    break;
                default:
                    // Unknown ids consume their value and continue, so nextNull is not reached.
                    reader.skipValue();
                    continue;
            }
            // Reached only for a JSON null on a known id; consumes the null token.
            reader.nextNull();
        }
        reader.endObject();
    }

    // 最近时间内下载速度整理
    public static class TaskGroupEntry {
        /**
         * Running sums of bytes and milliseconds for one window; push with negative values takes a
         * sample back out.
         */
        private long mDatas;
        // 毫秒
        private long duration;

        public TaskGroupEntry() {
            mDatas = 0;
            duration = 0;
        }

        final void push(long duration, long bytes) {
            this.mDatas += bytes;
            this.duration += duration;
        }

        final long getAverage() {
            if (duration > 0) {
                // Bytes over duration in seconds, e.g. 640,000 bytes over 3,200 ms gives 200,000
                // per second; an empty window gives 0.
                return (long) ((float) mDatas / ((float) duration / 1000f));
            } else {
                return 0;
            }
        }

        public final void writeEntryJson(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter nameWriter)
                throws IOException {
            // Writes mDatas under id 597 and duration under 2342, the ids readEntryJson checks.
            writer.beginObject();
            nameWriter.writeName(writer, 597);
            Class<Long> dataClass = long.class;
            Long data = mDatas;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, dataClass, data).write(writer, data);
            nameWriter.writeName(writer, 2342);
            Class<Long> durationClass = long.class;
            Long durationValue = duration;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, durationClass, durationValue).write(writer, durationValue);
            writer.endObject();
        }

        public final void readEntryJson(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader fieldReader)
                throws IOException {
            reader.beginObject();
            while (reader.hasNext()) {
                int fieldIndex = fieldReader.nextFieldIndex(reader);
                boolean notNull = reader.peek() != JsonToken.NULL;
                // Ids other than 597 and 2342 are skipped; a JSON null for either leaves the field
                // as it was and is consumed below.
                if (fieldIndex != 597) {
                    if (fieldIndex != 2342) {
                        reader.skipValue();
                        continue;
                    }
                    if (notNull) {
                        duration = (Long) gson.getAdapter(Long.class).read(reader);
                        continue;
                    }
                } else if (notNull) {
                    mDatas = (Long) gson.getAdapter(Long.class).read(reader);
                    continue;
                }
                reader.nextNull();
            }
            reader.endObject();
        }
    }

    // 环形缓冲，保存最近的采样时长和数据量
    public static class TaskGroupItem {
        /**
         * Slots in the ring, one more than the samples a window keeps, so the sample just outside
         * the window is still readable when it has to be subtracted.
         */
        int mMax;
        /**
         * Samples stored, capped at mMax; getPos uses it to tell whether a slot holds data yet.
         */
        int count;
        /**
         * Next slot to write; the newest sample sits just before it.
         */
        int mPos;

        long[] times;
        long[] bytes;

        TaskGroupItem(final int max) {
            count = 0;
            mPos = 0;
            // With max 7 there are eight slots, so getPos(7) still finds the sample seven behind
            // the newest before it is overwritten.
            mMax = max + 1;
            times = new long[mMax];
            bytes = new long[mMax];
        }

        /**
         * Leaves mMax 0 and the arrays null, so set and getPos work only once those are filled,
         * for example by readItemJson.
         */
        public TaskGroupItem() {}

        final int getPos(int last) {
            // Index of the slot `last` steps behind the newest sample. For mMax 8, mPos 2 and last
            // 3, this is (2+8-1-3)%8 = 6. Returns -1 until more than `last` samples are stored.
            int pos = (mPos + mMax - 1 - last) % mMax;
            if (last >= count) {
                pos = -1;
            }
            return pos;
        }

        final void set(long duration, long bytesSinceLastSample) {
            times[mPos] = duration;
            bytes[mPos] = bytesSinceLastSample;
            // Example: with mMax 8 and mPos 7, the sample goes to slot 7 and mPos wraps to 0,
            // where the oldest sample is overwritten next.
            mPos = (mPos + 1) % mMax;
            if (count < mMax) {
                count++;
            }
        }

        public final void writeItemJson(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter nameWriter)
                throws IOException {
            // Ids are read per class: here 2342 and 597 hold the times and bytes arrays, not the
            // TaskGroupEntry fields.
            writer.beginObject();
            nameWriter.writeName(writer, 2342);
            Class<long[]> timesClass = long[].class;
            long[] times = this.times;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, timesClass, times).write(writer, times);
            nameWriter.writeName(writer, 597);
            Class<long[]> bytesClass = long[].class;
            long[] bytes = this.bytes;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, bytesClass, bytes).write(writer, bytes);
            nameWriter.writeName(writer, 3903);
            writer.value(mMax);
            nameWriter.writeName(writer, 3321);
            writer.value(count);
            nameWriter.writeName(writer, 1082);
            writer.value(mPos);
            writer.endObject();
        }

        public final void readItemJson(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader fieldReader)
                throws IOException {
            // A null array value sets that array to null, a null int leaves the field as it was,
            // and unknown ids are skipped.
            reader.beginObject();
            while (reader.hasNext()) {
                int fieldIndex = fieldReader.nextFieldIndex(reader);
                boolean notNull = reader.peek() != JsonToken.NULL;
                switch (fieldIndex) {
                    case 597:
                        if (notNull) {
                            bytes = (long[]) gson.getAdapter(long[].class).read(reader);
                            continue;
                        }
                        bytes = null;
                        break;
                    case 1082:
                        if (notNull) {
                            try {
                                mPos = reader.nextInt();
                                continue;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        break;
                    case 2342:
                        if (notNull) {
                            times = (long[]) gson.getAdapter(long[].class).read(reader);
                            continue;
                        }
                        times = null;
                        break;
                    case 3321:
                        if (notNull) {
                            try {
                                count = reader.nextInt();
                                continue;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        break;
                    case 3903:
                        if (notNull) {
                            try {
                                mMax = reader.nextInt();
                                continue;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        break;
                    default:
                        reader.skipValue();
                        continue;
                }
                reader.nextNull();
            }
            reader.endObject();
        }
    }
}
