/*
 * Holds one demuxed sample: payload bytes, a timestamp, a bit set of frame flags, and the keyId,
 * iv, clearBytes and cypherBytes arrays. It moves across two paths. One is an Android Parcel,
 * written by writeToParcel and read back by the Parcel constructor in the same field order. The
 * other is JSON, written by toJson and read by fromJson through DemuxerDataAdapter, with each
 * field named by a numeric index that both methods must agree on.
 */
package com.uc.apollo.media.codec;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class DemuxerData implements Parcelable {

    public static final Creator<DemuxerData> CREATOR = new Creator<DemuxerData>() {
        @Override
        public DemuxerData createFromParcel(Parcel in) {
            return new DemuxerData(in);
        }

        @Override
        public DemuxerData[] newArray(int size) {
            return new DemuxerData[size];
        }
    };
    /**
     * The flag values are distinct powers of two and may be combined. For example, flags = 5 makes
     * isAudioData and isKeyFrame true and the other two tests false.
     */
    public static final int AUDIO_DATA = 1;
    public static final int END_OF_STREAM = 2;
    public static final int KEY_FRAME = 4;
    public static final int CONFIG_CHANGED = 8;
    /** 数据 */
    public byte[] data;
    /** 时间戳 */
    public long timestamp;
    /** 数据帧类型 */
    public int flags;
    public byte[] keyId;
    public byte[] iv;
    public int[] clearBytes;
    public int[] cypherBytes;

    public DemuxerData(byte[] data, long timestamp, int flags, byte[] keyId, byte[] iv, int[] clearBytes, int[] cypherBytes) {
        this.data = data;
        this.timestamp = timestamp;
        this.flags = flags;
        this.keyId = keyId;
        this.iv = iv;
        this.clearBytes = clearBytes;
        this.cypherBytes = cypherBytes;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, so changing one order without
     * the other shifts every later value. A null array written by writeByteArray or writeIntArray
     * comes back as null from the matching create call.
     */
    protected DemuxerData(Parcel in) {
        data = in.createByteArray();
        timestamp = in.readLong();
        flags = in.readInt();
        keyId = in.createByteArray();
        iv = in.createByteArray();
        clearBytes = in.createIntArray();
        cypherBytes = in.createIntArray();
    }

    /**
     * Static form of the end-of-stream test for callers holding only a raw flags value. For
     * example, isEndOfStream(6) is true because 6 includes the END_OF_STREAM value 2.
     */
    public static boolean isEndOfStream(int flags) {
        return ((flags & END_OF_STREAM) != 0);
    }

    public boolean isAudioData() {
        return ((flags & AUDIO_DATA) != 0);
    }

    public boolean isKeyFrame() {
        return ((flags & KEY_FRAME) != 0);
    }

    public boolean isEndOfStream() {
        return ((flags & END_OF_STREAM) != 0);
    }

    public boolean isConfigChanged() {
        return ((flags & CONFIG_CHANGED) != 0);
    }

    public int size() {
        if (data == null) {
            return 0;
        }
        return data.length;
    }

    /**
     * Used by DemuxerDataAdapter.read before fromJson. All fields start at zero or null.
     */
    public DemuxerData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags parameter shadows the field, so this.flags is what gets written as the frame
     * flags.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(this.data);
        dest.writeLong(this.timestamp);
        dest.writeInt(this.flags);
        dest.writeByteArray(this.keyId);
        dest.writeByteArray(this.iv);
        dest.writeIntArray(this.clearBytes);
        dest.writeIntArray(this.cypherBytes);
    }

    @Override
    public String toString() {
        return "DemuxerData: " + brief();
    }

    /**
     * A frame without the AUDIO_DATA bit is labelled video. For timestamp 1500, flags 0 and null
     * data, the result is video {timestamp: 1, size: 0, }. The timestamp is integer-divided by
     * 1000, and the separator before the key-frame marker is always added.
     */
    public String brief() {
        String desc = isAudioData() ? "audio" : "video";
        desc += " {timestamp: " + (timestamp / 1000);
        desc += ", size: " + (data == null ? 0 : data.length);
        desc += ", " + (isKeyFrame() ? "(IFrame)" : "");
        desc += isConfigChanged() ? " configChanged" : "";
        desc += "}";
        return desc;
    }

    // the numbers are the indices of the field names
    public void toJson(Gson gson, JsonWriter out, _OptimizedJsonWriter optimizedJsonWriter) throws IOException {
        // Each value follows its numeric name, and fromJson switches on the same numbers (for
        // example 2435 for data and 1789 for flags). The index for a field must therefore change
        // in both methods together.
        out.beginObject();
        optimizedJsonWriter.writeName(out, 2435);
        byte[] data = this.data;
        _GsonUtil.getTypeAdapter(gson, byte[].class, data).write(out, data);
        optimizedJsonWriter.writeName(out, 1664);
        Long timestamp = this.timestamp;
        _GsonUtil.getTypeAdapter(gson, long.class, timestamp).write(out, timestamp);
        optimizedJsonWriter.writeName(out, 2151);
        byte[] keyId = this.keyId;
        _GsonUtil.getTypeAdapter(gson, byte[].class, keyId).write(out, keyId);
        optimizedJsonWriter.writeName(out, 2055);
        byte[] iv = this.iv;
        _GsonUtil.getTypeAdapter(gson, byte[].class, iv).write(out, iv);
        optimizedJsonWriter.writeName(out, 2569);
        int[] clearBytes = this.clearBytes;
        _GsonUtil.getTypeAdapter(gson, int[].class, clearBytes).write(out, clearBytes);
        optimizedJsonWriter.writeName(out, 1725);
        int[] cypherBytes = this.cypherBytes;
        _GsonUtil.getTypeAdapter(gson, int[].class, cypherBytes).write(out, cypherBytes);
        optimizedJsonWriter.writeName(out, 1789);
        // flags is written directly as a JSON number, without an adapter lookup.
        out.value(flags);
        out.endObject();
    }

    public void fromJson(Gson gson, JsonReader in, _OptimizedJsonReader optimizedJsonReader) throws IOException {
        // Fields may arrive in any order and unrecognised indices are skipped. This means toJson
        // output reads back fully even though it uses a different order from the Parcel layout.
        in.beginObject();
        fields:
        while (in.hasNext()) {
            int fieldIndex = optimizedJsonReader.nextFieldIndex(in);
            // The inner loop runs at most once per field. Every case either consumes a value and
            // continues the outer loop, or breaks so that a JSON null is consumed at the bottom.
            while (true) {
                boolean notNull = in.peek() != JsonToken.NULL;
                switch (fieldIndex) {
                    // These indices are not fields of this class, so their values are skipped.
                    case 681:
                    case 727:
                    case 2740:
                    case 2911:
                    case 4244:
                        in.skipValue();
                        continue fields;
                    // A null timestamp, like a null flags value, leaves the current primitive
                    // unchanged. Its null token is still consumed by nextNull below.
                    case 1664:
                        if (notNull) {
                            timestamp = (Long) gson.getAdapter(Long.class).read(in);
                            continue fields;
                        }
                        break;
                    case 1725:
                        if (notNull) {
                            cypherBytes = (int[]) gson.getAdapter(int[].class).read(in);
                            continue fields;
                        }
                        // A null for any of the array fields clears that field, unlike timestamp
                        // and flags.
                        cypherBytes = null;
                        break;
                    case 1789:
                        if (notNull) {
                            // A non-integer value makes nextInt throw NumberFormatException, which
                            // is rethrown as Gson's JsonSyntaxException.
                            try {
                                flags = in.nextInt();
                                continue fields;
                            } catch (NumberFormatException e) {
                                throw new JsonSyntaxException(e);
                            }
                        }
                        break;
                    case 2055:
                        if (notNull) {
                            iv = (byte[]) gson.getAdapter(byte[].class).read(in);
                            continue fields;
                        }
                        iv = null;
                        break;
                    case 2151:
                        if (notNull) {
                            keyId = (byte[]) gson.getAdapter(byte[].class).read(in);
                            continue fields;
                        }
                        keyId = null;
                        break;
                    case 2435:
                        if (notNull) {
                            data = (byte[]) gson.getAdapter(byte[].class).read(in);
                            continue fields;
                        }
                        data = null;
                        break;
                    case 2569:
                        if (notNull) {
                            clearBytes = (int[]) gson.getAdapter(int[].class).read(in);
                            continue fields;
                        }
                        clearBytes = null;
                        break;
                    default:
                        in.skipValue();
                        continue fields;
                }
                // Reached only for a null value. Consuming it here lets the next hasNext see the
                // following name.
                in.nextNull();
                break;
            }
        }
        in.endObject();
    }
}
