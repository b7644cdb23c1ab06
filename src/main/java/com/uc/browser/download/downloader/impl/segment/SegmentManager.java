/*
 * Tracks the segments and byte progress of one segmented download and keeps them in a binary
 * record file so the download can resume. init resets state and builds a SegmentStore for
 * "<dataName>.cfg" under the record directory. When the record file and the data file both exist,
 * init loads the header and segments from the RecordStore and marks unfinished segments RESTORED.
 * If loading fails, init deletes both files when they are non-empty. takeNextRestoredSegment then
 * hands out restored segments one at a time, and saveProgress rewrites the header and all segments
 * as wroteLength grows. saveProgress writes nothing until init has created the store.
 */
package com.uc.browser.download.downloader.impl.segment;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.browser.download.downloader.DownloadEnvironment;
import com.uc.browser.download.downloader.DownloadLog;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SegmentManager {
    /**
     * Used in every log prefix and, in init, to derive both the record path and the data file
     * path; it stays empty until init runs.
     */
    private String dataName = "";
    /**
     * Created by init; while it is null, saveProgress returns false.
     */
    public SegmentStore store;
    /**
     * Every segment of the download in list order; saveProgress serializes all of them and stores
     * their count in the header.
     */
    public List<Segment> segments = new ArrayList<Segment>();
    /**
     * Cleared by reset; saveProgress does not write this list to the record file.
     */
    public List<Segment> pendingSegments = new LinkedList<Segment>();
    public long mContentLength = 0;
    /**
     * Bytes written so far; saveProgress stores this as the header's currentLength and compares it
     * with lastSaveLength for throttling.
     */
    public long wroteLength = 0;
    /**
     * Set equal to wroteLength when a record loads, and zeroed by reset.
     */
    public long savedLength = 0;
    /**
     * Defaults to 1; reset restores that default and loadSegments replaces it with the stored
     * header's value.
     */
    public int segmentType = 1;
    /**
     * Rebuilt from the header's strategyType on load; a newly built header takes its type number,
     * or 0 when it is null.
     */
    public SegmentStrategy strategy;

    /**
     * Minimum time between unforced saves.
     */
    private int saveIntervalMs = 2000;
    /**
     * An unforced save also happens once more than 524288 bytes have been written since the last
     * save.
     */
    private int saveSizeThreshold = 512 * 1024; // 512K
    /**
     * Zero means nothing has been saved yet, which forces the next saveProgress to write; both
     * fields change only after a save without IOException.
     */
    private long lastSaveTime = 0;
    private long lastSaveLength = 0;

    /**
     * Keeps the field and an existing store header in step; before the first save there is no
     * header, and saveProgress later builds one from this field.
     */
    public final void setSegmentType(int segmentType) {
        this.segmentType = segmentType;
        if (store != null) {
            store.setSegmentType(segmentType);
        }
    }

    /**
     * Appends ".cfg" to the name inside dir, e.g. dir "/dl" and name "a.zip" give "/dl/a.zip.cfg".
     */
    public static String getRecordPath(String dir, String name) {
        return new File(dir, name + ".cfg").getPath();
    }

    /**
     * Returns the first RESTORED segment in list order and marks it PENDING, so repeated calls
     * hand out each restored segment once. Returns null when the list is empty or none is left;
     * the segment is not added to pendingSegments.
     */
    public final Segment takeNextRestoredSegment() {

        if (segments.size() == 0) {
            return null;
        }

        for (Segment seg : segments) {
            if (seg.getState() == Segment.State.RESTORED) {
                logi("nextRestoredSegment", "" + seg);
                seg.setState(Segment.State.PENDING);
                return seg;
            }
        }

        return null;
    }

    /**
     * Must run before saveProgress can persist anything; reset does not clear mContentLength or
     * strategy, so they keep earlier values unless a record loads.
     */
    public final void init(SegmentStore.RecordStore recordStore, String recordDir, String dataName) {
        this.dataName = dataName;
        logi("init", "dataDir:" + recordDir + " dataName:" + dataName + " recordPath:" + recordStore.getFilePath());

        reset();

        // The store writes to the .cfg path, while the record to load is read through recordStore,
        // whose file is checked below.
        store = new SegmentStore(recordStore, getRecordPath(recordDir, dataName));
        File segmentDataFile = new File(recordStore.getFilePath());
        // This is the file named exactly dataName in recordDir, without the .cfg suffix.
        File segmentCfgFile = new File(recordDir, dataName);

        boolean loadSuccess = false;

        if (hasRecordFiles(segmentDataFile, segmentCfgFile)) {
            loadSuccess = loadSegments();
            logi("init", "loadSegments success:" + loadSuccess);
        }

        // Without a loadable record, the existing non-empty files are deleted, so neither is kept
        // beside a record that could not be read.
        if (!loadSuccess) {
            if (segmentDataFile.exists() && segmentDataFile.length() > 0)
                segmentDataFile.delete();

            if (segmentCfgFile.exists() && segmentCfgFile.length() > 0)
                segmentCfgFile.delete();
        }
    }

    public final void reset() {

        segments.clear();
        pendingSegments.clear();
        wroteLength = 0;
        savedLength = 0;
        segmentType = 1;
    }

    /**
     * Both files must be regular files and the record file must also be non-empty; init never
     * passes null here because it always builds a File.
     */
    private static boolean hasRecordFiles(File segmentDataFile, File segmentCfgFile) {

        // Without a data file only the cfg file has to exist
        if(segmentDataFile == null){
            return segmentCfgFile.exists() && segmentCfgFile.isFile();
        }else{
            return segmentDataFile.exists() && segmentDataFile.isFile() && segmentDataFile.length() > 0
                    && segmentCfgFile.exists() && segmentCfgFile.isFile();
        }
    }

    /**
     * Returns false without touching any field when the store cannot read its record.
     */
    private boolean loadSegments() {
        boolean retVal = store.load();

        if (!retVal) {
            logi("loadSegments", "loadRecordFile failed");
            return false;
        }

        FileHeader header = store.header;

        segmentType = header.segmentType;
        mContentLength = header.contentLength;
        // Progress resumes at the stored length, and savedLength starts equal to it.
        wroteLength = header.currentLength;
        savedLength = wroteLength;

        // The configured factory creates the strategy from the stored type number; the log below
        // prints both the stored and the created type.
        strategy = DownloadEnvironment.config.getSegmentStrategyFactory().createSegmentAt(header.strategyType);

        // Shares the Segment objects with store.segments rather than copying them.
        segments.addAll(store.segments);

        logi("loadSegments", "Restored segment type:" + segmentType + " contentLen:" + mContentLength + " wroteLen:" + wroteLength
                + " strategyType:" + header.strategyType + " createdStrategyType:" + strategy.getType());

        for (Segment seg : segments) {
            logi("loadSegments", "loaded:" + seg);
            // Only unfinished segments become RESTORED, which is what takeNextRestoredSegment
            // looks for; finished segments keep their state.
            if (!seg.isComplete()){
                seg.setState(Segment.State.RESTORED);
            }
        }

        return true;
    }

    /**
     * Returns false only when there is no store or the write throws IOException; a skipped or
     * empty save still returns true.
     */
    public final boolean saveProgress(boolean forceSave) {

        if (store == null)
            return false;

        long currenrentLen = wroteLength;
        boolean saveCfg = false;
        // Saves when forced or on the first save; otherwise it saves after more than
        // saveIntervalMs since the last save, or after more than saveSizeThreshold new bytes. E.g.
        // last saved at 1,000,000 bytes 1 s ago and now at 1,600,000: 600,000 > 524,288, so it
        // saves. While wroteLength is 0, lastSaveLength stays 0, so every call writes.
        if (forceSave || (lastSaveTime == 0 || lastSaveLength == 0)) {
            saveCfg = true;

        } else if ((System.currentTimeMillis() - lastSaveTime) > saveIntervalMs) {
            saveCfg = true;
        } else if (currenrentLen - lastSaveLength > saveSizeThreshold) {
            saveCfg = true;
        }

        if (saveCfg) {
            // The header is built once with the current type, length and strategy; later saves
            // only refresh segmentCount and currentLength.
            if (store.header == null) {
                int strategyType = strategy == null ? 0 : strategy.getType();
                store.header = new FileHeader();
                store.header.segmentType = segmentType;
                store.header.contentLength = mContentLength;
                store.header.strategyType = strategyType;
            }

            try {
                // With no path or no segments nothing is written, yet the save time and length
                // below are still updated.
                if (store.path != null && segments != null && segments.size() != 0) {
                    store.header.segmentCount = segments.size();
                    store.header.currentLength = currenrentLen;
                    File file = new File(store.path);
                    boolean created = false;
                    // A new record file gets its parent directories and a length of 3072 bytes; an
                    // existing file keeps its length.
                    if (!file.exists()) {
                        file.getParentFile().mkdirs();
                        file.createNewFile();
                        created = true;
                    }
                    // The file is opened once and stays open in the store across saves.
                    if (store.dataFile == null) {
                        store.dataFile = new RandomAccessFile(file, "rw");
                        if (created) {
                            store.dataFile.setLength(3072L);
                        }
                    }
                    // The header plus one fixed-size record per segment; the buffer gets twice
                    // that size so it has room for added segments.
                    int requiredSize = FileHeader.getSize() + segments.size() * Segment.getSize();
                    if (store.buffer == null) {
                        store.buffer = ByteBuffer.allocate(requiredSize * 2);
                    }
                    // Needed when segments were added after the buffer was allocated.
                    if (store.buffer.capacity() < requiredSize) {
                        int newCapacity = requiredSize * 2;
                        DownloadLog.e("realloc ByteBuffer to :" + newCapacity);
                        store.buffer = ByteBuffer.allocate(newCapacity);
                    }
                    // Header first, then each segment in list order.
                    store.header.writeToFile(store.buffer);
                    for (Segment seg : segments) {
                        seg.writeToFile(store.buffer);
                    }
                    ((Buffer) store.buffer).flip();
                    // Writes from the current file position, which is 0 on a freshly opened file
                    // and after each seek below, so every save overwrites the record from the
                    // start. The file is not truncated, so bytes past the new record remain.
                    store.dataFile.write(store.buffer.array(), 0, store.buffer.limit());
                    ((Buffer) store.buffer).clear();
                    // Rewinds so the next save overwrites the record instead of appending to it.
                    store.dataFile.seek(0L);
                }

            } catch (IOException e) {
                // On failure lastSaveTime and lastSaveLength stay unchanged, so the next call is
                // judged against the previous successful save.
                e.printStackTrace();
                return false;
            }

            lastSaveLength = currenrentLen;
            lastSaveTime = System.currentTimeMillis();
        }

        return true;
    }

    /**
     * Builds lines such as "[Segmentation][init][a.zip]dataDir:..."; a null or empty msg leaves
     * only the prefix.
     */
    public final void logi(String scene, String msg) {
        StringBuilder logSb = new StringBuilder();
        logSb.append("[Segmentation][").append(scene).append("][").append(dataName).append("]");

        if (!TextUtils.isEmpty(msg)) {
            logSb.append(msg);
        }
        DownloadLog.i(logSb.toString());
    }

    /**
     * Writes the fields under their numeric names for the optimized Gson adapter.
     */
    public final void toJson(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter optimizedWriter)
            throws IOException {
        // Each reference check compares this with a field of another type, so it never fails and
        // every name is written; each number must match its case in fromJson.
        writer.beginObject();
        if ((Object) this != dataName) {
            optimizedWriter.writeName(writer, 2837);
            writer.value(dataName);
        }
        if ((Object) this != this.segments) {
            optimizedWriter.writeName(writer, 2002);
            ActiveSegmentListType segmentsType = new ActiveSegmentListType();
            List<Segment> segments = this.segments;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, segmentsType, segments).write(writer, segments);
        }
        if ((Object) this != this.pendingSegments) {
            optimizedWriter.writeName(writer, 3520);
            PendingSegmentListType pendingType = new PendingSegmentListType();
            List<Segment> pendingSegments = this.pendingSegments;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, pendingType, pendingSegments).write(writer, pendingSegments);
        }
        optimizedWriter.writeName(writer, 4806);
        Long contentLength = mContentLength;
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, long.class, contentLength).write(writer, contentLength);
        optimizedWriter.writeName(writer, 2177);
        Long wrote = wroteLength;
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, long.class, wrote).write(writer, wrote);
        optimizedWriter.writeName(writer, 2061);
        Long saved = savedLength;
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, long.class, saved).write(writer, saved);
        optimizedWriter.writeName(writer, 3005);
        writer.value(segmentType);
        if ((Object) this != this.store) {
            optimizedWriter.writeName(writer, 1396);
            SegmentStore store = this.store;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, SegmentStore.class, store).write(writer, store);
        }
        optimizedWriter.writeName(writer, 4017);
        writer.value(saveIntervalMs);
        optimizedWriter.writeName(writer, 1301);
        writer.value(saveSizeThreshold);
        if ((Object) this != this.strategy) {
            optimizedWriter.writeName(writer, 1576);
            SegmentStrategy strategy = this.strategy;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, SegmentStrategy.class, strategy).write(writer, strategy);
        }
        optimizedWriter.writeName(writer, 2306);
        Long saveTime = lastSaveTime;
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, long.class, saveTime).write(writer, saveTime);
        optimizedWriter.writeName(writer, 2171);
        Long saveLength = lastSaveLength;
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, long.class, saveLength).write(writer, saveLength);
        writer.endObject();
    }

    /**
     * Reads the fields by their numeric names for the optimized Gson adapter.
     */
    public final void fromJson(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader optimizedReader)
            throws IOException {
        // Each name is mapped to its number. A non-null value is read into the matching field and
        // the loop continues. A null sets reference fields to null, leaves primitives unchanged,
        // and is consumed by nextNull after the switch.
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = optimizedReader.nextFieldIndex(reader);
            boolean hasValue = reader.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                case 1301:
                    if (hasValue) {
                        try {
                            // A value that is not an int becomes a JsonSyntaxException, as in the
                            // other int cases.
                            saveSizeThreshold = reader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                case 1396:
                    if (hasValue) {
                        store = gson.getAdapter(SegmentStore.class).read(reader);
                        continue;
                    }
                    store = null;
                    break;
                case 1576:
                    if (hasValue) {
                        strategy = gson.getAdapter(SegmentStrategy.class).read(reader);
                        continue;
                    }
                    strategy = null;
                    break;
                case 2002:
                    if (hasValue) {
                        segments = gson.getAdapter(new ActiveSegmentListType()).read(reader);
                        continue;
                    }
                    segments = null;
                    break;
                case 2061:
                    if (hasValue) {
                        savedLength = gson.getAdapter(Long.class).read(reader);
                        continue;
                    }
                    break;
                case 2171:
                    if (hasValue) {
                        lastSaveLength = gson.getAdapter(Long.class).read(reader);
                        continue;
                    }
                    break;
                case 2177:
                    if (hasValue) {
                        wroteLength = gson.getAdapter(Long.class).read(reader);
                        continue;
                    }
                    break;
                case 2306:
                    if (hasValue) {
                        lastSaveTime = gson.getAdapter(Long.class).read(reader);
                        continue;
                    }
                    break;
                case 2837:
                    if (hasValue) {
                        // A boolean token is accepted and stored as the text "true" or "false".
                        dataName = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    dataName = null;
                    break;
                case 3005:
                    if (hasValue) {
                        try {
                            segmentType = reader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                case 3520:
                    if (hasValue) {
                        pendingSegments = gson.getAdapter(new PendingSegmentListType()).read(reader);
                        continue;
                    }
                    pendingSegments = null;
                    break;
                case 4017:
                    if (hasValue) {
                        try {
                            saveIntervalMs = reader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                case 4806:
                    if (hasValue) {
                        mContentLength = gson.getAdapter(Long.class).read(reader);
                        continue;
                    }
                    break;
                default:
                    // Unknown numbers are skipped together with their value, so extra fields do
                    // not stop reading.
                    reader.skipValue();
                    continue;
            }
            reader.nextNull();
        }
        reader.endObject();
    }

}
