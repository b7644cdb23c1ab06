/*
 * Holds the persisted state of one segmented download: the record file path, its header and
 * segments, and the open file and byte buffer that SegmentManager.saveProgress fills and writes.
 * load pulls the header and the segment list from a RecordStore, which does the actual parsing,
 * and replaces those fields only when reading succeeds. delete removes the record file at path.
 * toJson and fromJson map each field to a numeric JSON name for the optimized Gson adapter, and
 * the numbers in both methods must stay matched.
 */
package com.uc.browser.download.downloader.impl.segment;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.browser.download.downloader.DownloadLog;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.List;

public class SegmentStore {
    /**
     * Location of the record file; SegmentManager opens dataFile on it, and delete removes it.
     */
    String path;
    /**
     * Set by load or built lazily by SegmentManager.saveProgress; null until then.
     */
    FileHeader header;
    /**
     * Opened by SegmentManager.saveProgress and left open for later saves.
     */
    RandomAccessFile dataFile;
    /**
     * Segments read by load; SegmentManager copies the references into its own list.
     */
    List<Segment> segments;
    /**
     * Reused across saves; SegmentManager replaces it when it is too small.
     */
    ByteBuffer buffer;
    /**
     * Reader of the saved record, supplied by the two-argument constructor.
     */
    private RecordStore source;

    public SegmentStore(RecordStore source, String path) {
        this.source = source;
        this.path = path;
    }

    /**
     * Leaves every field null; load then catches the NullPointerException from the null source and
     * returns false.
     */
    public SegmentStore() {
    }

    /**
     * Does nothing until a header exists.
     */
    public final void setSegmentType(int type) {
        if (header == null) {
            return;
        }
        header.segmentType = type;
    }

    /**
     * Any exception from the source, including IOException from readRecord, is printed and
     * reported as false; header and segments keep their old values unless readRecord returned
     * true.
     */
    public final boolean load() {
        try {
            boolean ok = source.readRecord();
            if (ok) {
                header = source.getFileHeader();
                segments = source.getSegments();
            }
            return ok;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public final void delete() {
        DownloadLog.i("SegmentRecordFile delete:" + path);
        // A null path skips deletion; the result of File.delete is ignored, so a missing file goes
        // unnoticed.
        if (path != null)
            try {
                File f = new File(path);
                f.delete();

            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * Writes the fields under their numeric names for the optimized Gson adapter.
     */
    public final void toJson(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter optimizedWriter)
            throws IOException {
        // Each reference check compares this with a field of another type, so it never fails and
        // every name is written. The numbers must match fromJson's cases; segments uses 2002, the
        // same number SegmentManager uses for its list.
        writer.beginObject();
        if ((Object) this != this.header) {
            optimizedWriter.writeName(writer, 4350);
            FileHeader header = this.header;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, FileHeader.class, header).write(writer, header);
        }
        if ((Object) this != this.dataFile) {
            optimizedWriter.writeName(writer, 1937);
            RandomAccessFile dataFile = this.dataFile;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, RandomAccessFile.class, dataFile).write(writer, dataFile);
        }
        if ((Object) this != this.buffer) {
            optimizedWriter.writeName(writer, 1019);
            ByteBuffer buffer = this.buffer;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ByteBuffer.class, buffer).write(writer, buffer);
        }
        if ((Object) this != this.source) {
            optimizedWriter.writeName(writer, 142);
            RecordStore source = this.source;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, RecordStore.class, source).write(writer, source);
        }
        if ((Object) this != path) {
            optimizedWriter.writeName(writer, 1742);
            writer.value(path);
        }
        if ((Object) this != this.segments) {
            optimizedWriter.writeName(writer, 2002);
            SegmentListType listType = new SegmentListType();
            List<Segment> segments = this.segments;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, listType, segments).write(writer, segments);
        }
        writer.endObject();
    }

    /**
     * Reads the fields by their numeric names for the optimized Gson adapter.
     */
    public final void fromJson(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader optimizedReader)
            throws IOException {
        // A non-null value is read into the matching field and the loop continues. A null sets
        // that field to null and is consumed by nextNull after the switch, and unknown numbers are
        // skipped together with their value.
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = optimizedReader.nextFieldIndex(reader);
            boolean hasValue = reader.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                case 142:
                    if (hasValue) {
                        source = gson.getAdapter(RecordStore.class).read(reader);
                        continue;
                    }
                    source = null;
                    break;
                case 1019:
                    if (hasValue) {
                        buffer = gson.getAdapter(ByteBuffer.class).read(reader);
                        continue;
                    }
                    buffer = null;
                    break;
                case 1742:
                    if (hasValue) {
                        // A boolean token is stored as the text "true" or "false".
                        path = reader.peek() != JsonToken.BOOLEAN ? reader.nextString()
                                : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    path = null;
                    break;
                case 1937:
                    if (hasValue) {
                        dataFile = gson.getAdapter(RandomAccessFile.class).read(reader);
                        continue;
                    }
                    dataFile = null;
                    break;
                case 2002:
                    if (hasValue) {
                        segments = gson.getAdapter(new SegmentListType()).read(reader);
                        continue;
                    }
                    segments = null;
                    break;
                case 4350:
                    if (hasValue) {
                        header = gson.getAdapter(FileHeader.class).read(reader);
                        continue;
                    }
                    header = null;
                    break;
                default:
                    reader.skipValue();
                    continue;
            }
            reader.nextNull();
        }
        reader.endObject();
    }

    /**
     * Source of a saved record: readRecord parses it and reports success, after which load reads
     * getFileHeader and getSegments. SegmentManager.init uses getFilePath to check that the record
     * file exists and is non-empty.
     */
    public interface RecordStore {
        boolean readRecord() throws IOException;

        FileHeader getFileHeader();

        List<Segment> getSegments();

        String getFilePath();
    }
}
