/*
 * Holds the audio and video stream settings plus a duration for a demuxer, and moves them between
 * three forms: Android Parcels, JSON through Gson stream readers and writers keyed by numeric
 * field ids, and reflective copies from other objects that use the same field names. DemuxerConfig
 * owns one optional AudioConfig and one optional VideoConfig. When writing a Parcel, it puts a
 * presence byte before each sub-config and then calls that sub-config's writeToParcel. In JSON,
 * the sub-configs are read and written through Gson adapters for the nested types. Each reader
 * must mirror its writer: parcel fields in the same order, and the same JSON ids in toJsonBody and
 * fromJsonField.
 */
package com.uc.apollo.media.codec;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.apollo.annotation.KeepForRuntime;
import com.uc.apollo.annotation.KeepForSdk;
import com.uc.apollo.util.DimenUtil;
import com.uc.apollo.util.HexUtil;
import com.uc.apollo.util.ReflectUtil;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonWriter;

/**
 * A null mAudioConfig or mVideoConfig marks a missing stream: audioEnable and videoEnable return
 * false, writeToParcel writes a 0 presence byte, and toString leaves that part out.
 */
@KeepForRuntime
public final class DemuxerConfig implements Parcelable {
    /**
     * Video stream settings, all public and mutable. An instance from the no-arg constructor has
     * zero codec and size, false encryption and null extra data, so DemuxerConfig.getVideoWidth
     * and getVideoHeight fall back to 2 for it.
     */
    @KeepForSdk
    public static final class VideoConfig implements Parcelable {
        public int mVideoCodec;
        public int mWidth;
        public int mHeight;
        public boolean mIsEncrypted;
        public byte[] mExtraData;

        /**
         * The array reference is stored as passed, so later changes to the caller's array show
         * through this config.
         */
        public VideoConfig(int videoCodec, int width, int height, boolean isEncrypted, byte[] vpsSpsPps) {
            this.mVideoCodec = videoCodec;
            this.mWidth = width;
            this.mHeight = height;
            this.mIsEncrypted = isEncrypted;
            this.mExtraData = vpsSpsPps;
        }

        public VideoConfig() {
        }

        /**
         * Returns true for every instance, so videoEnable comes down to a null check.
         */
        public boolean valid() {
            return true;
        }

        /**
         * The field order must match writeToParcel; createByteArray gives back null for an array
         * that was written as null.
         */
        protected VideoConfig(Parcel in) {
            this.mVideoCodec = in.readInt();
            this.mWidth = in.readInt();
            this.mHeight = in.readInt();
            this.mIsEncrypted = in.readByte() != 0;
            this.mExtraData = in.createByteArray();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.mVideoCodec);
            dest.writeInt(this.mWidth);
            dest.writeInt(this.mHeight);
            dest.writeByte((byte) (this.mIsEncrypted ? 1 : 0));
            // Must stay last and in step with the Parcel constructor; inserting a field before it
            // shifts every later read.
            dest.writeByteArray(this.mExtraData);
        }

        public static final Parcelable.Creator<VideoConfig> CREATOR = new Parcelable.Creator<VideoConfig>() {
            @Override
            public VideoConfig createFromParcel(Parcel parcel) {
                return new VideoConfig(parcel);
            }

            @Override
            public VideoConfig[] newArray(int size) {
                return new VideoConfig[size];
            }
        };

        /**
         * Copies fields by name from an object of any class through ReflectUtil, passing 0, false
         * or null as the fallback for each. Null input gives null, which the DemuxerConfig Object
         * constructor passes on as an absent video stream.
         */
        public static VideoConfig create(Object config) {
            if (config == null) {
                return null;
            }

         	int mVideoCodec = ReflectUtil.getValue(int.class, config, "mVideoCodec", 0);
         	int mWidth = ReflectUtil.getValue(int.class, config, "mWidth", 0);
         	int mHeight = ReflectUtil.getValue(int.class, config, "mHeight", 0);
         	boolean mIsEncrypted = ReflectUtil.getValue(boolean.class, config, "mIsEncrypted", false);
         	byte[] mExtraData = ReflectUtil.getValue(byte[].class, config, "mExtraData", null);

            return new VideoConfig(mVideoCodec, mWidth, mHeight, mIsEncrypted, mExtraData);
        }

        @Override
        public String toString() {
            // Null and empty extra data both print as "null", so the two cannot be told apart in
            // logs.
            return "VideoConfig: {"
                    + "videoCodec: " + this.mVideoCodec
                    + ", width: " + this.mWidth
                    + ", height: " + this.mHeight
                    + ", isEncrypted: " + this.mIsEncrypted
                    + ", mExtraData: " + ((this.mExtraData == null || this.mExtraData.length == 0) ? "null" : HexUtil.toHex(mExtraData))
                    + "}";
        }

        /**
         * Expects the reader at an object start. On each loop turn fieldIdReader consumes one name
         * and fromJsonField consumes exactly one value, keeping the reader aligned for the next
         * hasNext. Fields absent from the JSON keep their current values.
         */
        public void fromJson(Gson gson, JsonReader reader, _OptimizedJsonReader fieldIdReader) throws IOException {
            reader.beginObject();
            while (reader.hasNext()) {
                fromJsonField(gson, reader, fieldIdReader.nextFieldIndex(reader));
            }
            reader.endObject();
        }

        // fieldId identifies the JSON name just read by the field id reader
        protected void fromJsonField(Gson gson, JsonReader reader, int fieldId) throws IOException {
            // Peeked before the switch because every case must consume its value, either with
            // nextNull or by reading it; otherwise the stream falls out of step with the name
            // reader.
            boolean notNull = reader.peek() != JsonToken.NULL;
            switch (fieldId) {
                // Int fields: a JSON null is consumed and leaves the field unchanged. A number
                // that nextInt cannot parse as an int, such as 1.5, is rethrown as Gson's
                // JsonSyntaxException.
                case 435:
                    if (!notNull) {
                        reader.nextNull();
                        return;
                    }
                    try {
                        mVideoCodec = reader.nextInt();
                    } catch (NumberFormatException e) {
                        throw new JsonSyntaxException(e);
                    }
                    return;
                case 1220:
                    if (!notNull) {
                        reader.nextNull();
                        return;
                    }
                    try {
                        mWidth = reader.nextInt();
                    } catch (NumberFormatException e) {
                        throw new JsonSyntaxException(e);
                    }
                    return;
                case 2675:
                    if (!notNull) {
                        reader.nextNull();
                        return;
                    }
                    try {
                        mHeight = reader.nextInt();
                    } catch (NumberFormatException e) {
                        throw new JsonSyntaxException(e);
                    }
                    return;
                // Byte-array field: unlike the int cases, a JSON null clears the array to null.
                case 2880:
                    if (notNull) {
                        mExtraData = (byte[]) gson.getAdapter(byte[].class).read(reader);
                        return;
                    }
                    mExtraData = null;
                    reader.nextNull();
                    return;
                // A JSON null leaves mIsEncrypted unchanged.
                case 4505:
                    if (notNull) {
                        mIsEncrypted = (Boolean) gson.getAdapter(Boolean.class).read(reader);
                        return;
                    }
                    reader.nextNull();
                    return;
                // Unknown ids are skipped along with their whole value, nested objects included,
                // so extra JSON fields are tolerated.
                default:
                    reader.skipValue();
            }
        }

        public void toJson(Gson gson, JsonWriter writer, _OptimizedJsonWriter nameWriter) throws IOException {
            writer.beginObject();
            toJsonBody(gson, writer, nameWriter);
            writer.endObject();
        }

        /**
         * Writes the same five ids that fromJsonField switches on, so a written object reads back
         * into every field. The order here need not match reading, since reading is driven by ids.
         */
        protected void toJsonBody(Gson gson, JsonWriter writer, _OptimizedJsonWriter nameWriter) throws IOException {
            nameWriter.writeName(writer, 435);
            writer.value(mVideoCodec);
            nameWriter.writeName(writer, 1220);
            writer.value(mWidth);
            nameWriter.writeName(writer, 2675);
            writer.value(mHeight);
            nameWriter.writeName(writer, 4505);
            writer.value(mIsEncrypted);
            nameWriter.writeName(writer, 2880);
            _GsonUtil.getTypeAdapter(gson, byte[].class, mExtraData).write(writer, mExtraData);
        }
    }

    /**
     * Audio stream settings. The three byte-array fields are carried as opaque bytes and are not
     * interpreted in this class.
     */
    @KeepForSdk
    public static final class AudioConfig implements Parcelable {
        public int mAudioCodec;
        public int mChannels;
        public int mSamplingRate;
        public boolean mIsEncrypted;
        public byte[] mExtraData;
        public byte[] mAudioCodecDelayNs;
        public byte[] mAudioSeekPrerollNs;

        public AudioConfig(int audioCodec, int channels, int samplingRate, boolean isEncrypted, byte[] extraData, byte[] audioCodecDelayNs, byte[] audioSeekPrerollNs) {
            this.mAudioCodec = audioCodec;
            this.mChannels = channels;
            this.mSamplingRate = samplingRate;
            this.mIsEncrypted = isEncrypted;
            this.mExtraData = extraData;
            this.mAudioCodecDelayNs = audioCodecDelayNs;
            this.mAudioSeekPrerollNs = audioSeekPrerollNs;
        }

        public AudioConfig() {
        }

        /**
         * Always true, like VideoConfig.valid, so audioEnable depends only on mAudioConfig being
         * non-null.
         */
        public boolean valid() {
            return true;
        }

        /**
         * Reads in the exact order writeToParcel writes: three ints, a flag byte, then three byte
         * arrays that may each come back null.
         */
        protected AudioConfig(Parcel in) {
            this.mAudioCodec = in.readInt();
            this.mChannels = in.readInt();
            this.mSamplingRate = in.readInt();
            this.mIsEncrypted = in.readByte() != 0;
            this.mExtraData = in.createByteArray();
            this.mAudioCodecDelayNs = in.createByteArray();
            this.mAudioSeekPrerollNs = in.createByteArray();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.mAudioCodec);
            dest.writeInt(this.mChannels);
            dest.writeInt(this.mSamplingRate);
            dest.writeByte((byte) (this.mIsEncrypted ? 1 : 0));
            dest.writeByteArray(this.mExtraData);
            dest.writeByteArray(this.mAudioCodecDelayNs);
            dest.writeByteArray(this.mAudioSeekPrerollNs);
        }

        public static final Parcelable.Creator<AudioConfig> CREATOR = new Parcelable.Creator<AudioConfig>() {
            @Override
            public AudioConfig createFromParcel(Parcel parcel) {
                return new AudioConfig(parcel);
            }

            @Override
            public AudioConfig[] newArray(int size) {
                return new AudioConfig[size];
            }
        };

        /**
         * Same reflective copy as VideoConfig.create, over seven fields. A null config gives null,
         * which leaves the audio stream absent.
         */
        public static AudioConfig create(Object config) {
            if (config == null) {
                return null;
            }

            int mAudioCodec  			= ReflectUtil.getValue(int.class	, config, "mAudioCodec", 0);
            int mChannels  				= ReflectUtil.getValue(int.class	, config, "mChannels", 0);
            int mSamplingRate 			= ReflectUtil.getValue(int.class	, config, "mSamplingRate", 0);
            boolean mIsEncrypted  		= ReflectUtil.getValue(boolean.class, config, "mIsEncrypted", false);
            byte[] mExtraData  			= ReflectUtil.getValue(byte[].class	, config, "mExtraData", null);
            byte[] mAudioCodecDelayNs  	= ReflectUtil.getValue(byte[].class	, config, "mAudioCodecDelayNs", null);
            byte[] mAudioSeekPrerollNs  = ReflectUtil.getValue(byte[].class	, config, "mAudioSeekPrerollNs", null);

            return new AudioConfig(mAudioCodec, mChannels, mSamplingRate, mIsEncrypted, mExtraData, mAudioCodecDelayNs, mAudioSeekPrerollNs);
        }

        @Override
        public String toString() {
            // Each array that is null or empty prints as "null"; any other array prints as hex
            // through HexUtil.
            return "AudioConfig: {"
                    + "audioCodec: " + this.mAudioCodec
                    + ", channels: " + this.mChannels
                    + ", samplingRate: " + this.mSamplingRate
                    + ", isEncrypted: " + this.mIsEncrypted
                    + ", mExtraData: " + ((this.mExtraData == null || this.mExtraData.length == 0) ? "null" : HexUtil.toHex(mExtraData))
                    + ", mAudioCodecDelayNs: " + ((this.mAudioCodecDelayNs == null || this.mAudioCodecDelayNs.length == 0) ? "null" : HexUtil.toHex(mAudioCodecDelayNs))
                    + ", mAudioSeekPrerollNs: " + ((this.mAudioSeekPrerollNs == null || this.mAudioSeekPrerollNs.length == 0) ? "null" : HexUtil.toHex(mAudioSeekPrerollNs))
                    + ", }";
        }

        public void fromJson(Gson gson, JsonReader reader, _OptimizedJsonReader fieldIdReader) throws IOException {
            reader.beginObject();
            while (reader.hasNext()) {
                fromJsonField(gson, reader, fieldIdReader.nextFieldIndex(reader));
            }
            reader.endObject();
        }

        // fieldId identifies the JSON name just read by the field id reader
        protected void fromJsonField(Gson gson, JsonReader reader, int fieldId) throws IOException {
            boolean notNull = reader.peek() != JsonToken.NULL;
            switch (fieldId) {
                case 163:
                    if (notNull) {
                        mAudioCodecDelayNs = (byte[]) gson.getAdapter(byte[].class).read(reader);
                        return;
                    }
                    mAudioCodecDelayNs = null;
                    reader.nextNull();
                    return;
                case 221:
                    if (!notNull) {
                        reader.nextNull();
                        return;
                    }
                    try {
                        mSamplingRate = reader.nextInt();
                    } catch (NumberFormatException e) {
                        throw new JsonSyntaxException(e);
                    }
                    return;
                case 788:
                    if (!notNull) {
                        reader.nextNull();
                        return;
                    }
                    try {
                        mAudioCodec = reader.nextInt();
                    } catch (NumberFormatException e) {
                        throw new JsonSyntaxException(e);
                    }
                    return;
                case 1637:
                    if (notNull) {
                        mAudioSeekPrerollNs = (byte[]) gson.getAdapter(byte[].class).read(reader);
                        return;
                    }
                    mAudioSeekPrerollNs = null;
                    reader.nextNull();
                    return;
                case 2663:
                    if (!notNull) {
                        reader.nextNull();
                        return;
                    }
                    try {
                        mChannels = reader.nextInt();
                    } catch (NumberFormatException e) {
                        throw new JsonSyntaxException(e);
                    }
                    return;
                case 2880:
                    if (notNull) {
                        mExtraData = (byte[]) gson.getAdapter(byte[].class).read(reader);
                        return;
                    }
                    mExtraData = null;
                    reader.nextNull();
                    return;
                case 4505:
                    if (notNull) {
                        mIsEncrypted = (Boolean) gson.getAdapter(Boolean.class).read(reader);
                        return;
                    }
                    reader.nextNull();
                    return;
                default:
                    reader.skipValue();
            }
        }

        public void toJson(Gson gson, JsonWriter writer, _OptimizedJsonWriter nameWriter) throws IOException {
            writer.beginObject();
            toJsonBody(gson, writer, nameWriter);
            writer.endObject();
        }

        /**
         * Writes all seven ids that fromJsonField reads. The three arrays go through Gson type
         * adapters obtained from _GsonUtil, and the scalars are written directly.
         */
        protected void toJsonBody(Gson gson, JsonWriter writer, _OptimizedJsonWriter nameWriter) throws IOException {
            nameWriter.writeName(writer, 788);
            writer.value(mAudioCodec);
            nameWriter.writeName(writer, 2663);
            writer.value(mChannels);
            nameWriter.writeName(writer, 221);
            writer.value(mSamplingRate);
            nameWriter.writeName(writer, 4505);
            writer.value(mIsEncrypted);
            nameWriter.writeName(writer, 2880);
            _GsonUtil.getTypeAdapter(gson, byte[].class, mExtraData).write(writer, mExtraData);
            nameWriter.writeName(writer, 163);
            _GsonUtil.getTypeAdapter(gson, byte[].class, mAudioCodecDelayNs).write(writer, mAudioCodecDelayNs);
            nameWriter.writeName(writer, 1637);
            _GsonUtil.getTypeAdapter(gson, byte[].class, mAudioSeekPrerollNs).write(writer, mAudioSeekPrerollNs);
        }
    }

    /**
     * Lets Parcel rebuild a DemuxerConfig through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<DemuxerConfig> CREATOR = new Parcelable.Creator<DemuxerConfig>() {
        @Override
        public DemuxerConfig createFromParcel(Parcel parcel) {
            return new DemuxerConfig(parcel);
        }

        @Override
        public DemuxerConfig[] newArray(int size) {
            return new DemuxerConfig[size];
        }
    };

    public AudioConfig mAudioConfig;
    public VideoConfig mVideoConfig;
    /**
     * Kept in microseconds: getDuration converts it to milliseconds, while toUri prints the raw
     * microsecond value.
     */
    public long mDurationMicroseconds;
    public boolean mIsUpdate;

    /**
     * Carried unchanged through parcel, JSON and reflective copies; nothing in this class reads
     * its meaning.
     */
    public int mCodecVersion;

    public DemuxerConfig() {
        mAudioConfig = null;
        mVideoConfig = null;
        mDurationMicroseconds = 0;
        mIsUpdate = false;
        mCodecVersion = 0;
    }

    public DemuxerConfig(AudioConfig audioConfig, VideoConfig videoConfig, long duration, boolean isUpdate, int codecVersion) {
        mAudioConfig = audioConfig;
        mVideoConfig = videoConfig;
        mDurationMicroseconds = duration;
        mIsUpdate = isUpdate;
        mCodecVersion = codecVersion;
    }

    /**
     * Accepts objects of any class and converts each one with the nested create methods, so a null
     * argument leaves that stream absent.
     */
    public DemuxerConfig(Object audioConfig, Object videoConfig, long duration, boolean isUpdate, int codecVersion) {
        this(AudioConfig.create(audioConfig), VideoConfig.create(videoConfig), duration, isUpdate, codecVersion);
    }

    public boolean audioEnable() {
        return mAudioConfig != null && mAudioConfig.valid();
    }

    public boolean videoEnable() {
        return mVideoConfig != null && mVideoConfig.valid();
    }

    /**
     * A positive duration becomes whole milliseconds, truncated: 5,000,500 µs gives 5000. Zero or
     * negative gives -1 for unknown. The int cast keeps only the low 32 bits once the millisecond
     * count exceeds Integer.MAX_VALUE.
     */
    public int getDuration() {
        final int DURATION_UNKNOWN = -1;
        return mDurationMicroseconds > 0 ? (int) (mDurationMicroseconds / 1000) : (mDurationMicroseconds <= 0 ? DURATION_UNKNOWN : Integer.MIN_VALUE);
    }

    /**
     * Falls back to 2 when there is no video config or the width is zero or negative, so callers
     * always get a positive value; a width of 1280 is returned unchanged.
     */
    public int getVideoWidth() {
        return mVideoConfig != null && mVideoConfig.mWidth > 0 ? mVideoConfig.mWidth : 2;
    }

    /**
     * Same rule as getVideoWidth: a missing config or a height that is not positive gives 2.
     */
    public int getVideoHeight() {
        return mVideoConfig != null && mVideoConfig.mHeight > 0 ? mVideoConfig.mHeight : 2;
    }

    /**
     * Order must mirror writeToParcel: a long duration, an int update flag (only 1 counts as
     * true), an int codec version, then for audio and then video a presence byte, followed by that
     * config's fields when the byte is 1.
     */
    protected DemuxerConfig(Parcel in) {
        mDurationMicroseconds = in.readLong();
        mIsUpdate = in.readInt() == 1;
        mCodecVersion = in.readInt();
        // Any byte other than 1 leaves the field null, which is the no-stream case.
        if (in.readByte() == 1) {
            mAudioConfig = new AudioConfig(in);
        }
        if (in.readByte() == 1) {
            mVideoConfig = new VideoConfig(in);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mDurationMicroseconds);
        dest.writeInt(mIsUpdate ? 1 : 0);
        dest.writeInt(mCodecVersion);
        // Without the presence byte, the reader could not tell whether sub-config fields follow.
        if (mAudioConfig != null) {
            dest.writeByte((byte) 0x1);
            mAudioConfig.writeToParcel(dest, flags);
        } else {
            dest.writeByte((byte) 0x0);
        }
        if (mVideoConfig != null) {
            dest.writeByte((byte) 0x1);
            mVideoConfig.writeToParcel(dest, flags);
        } else {
            dest.writeByte((byte) 0x0);
        }
    }

    /**
     * Reflectively copies from an object whose duration field is named mDuration, with a fallback
     * of 0L. The two nested objects are converted by the Object constructor.
     */
    public static DemuxerConfig create(Object config) {
        if (config == null) {
            return null;
        }

        Object mAudioConfig  		= ReflectUtil.getValue(Object.class	, config, "mAudioConfig"      , null);
        Object mVideoConfig  		= ReflectUtil.getValue(Object.class	, config, "mVideoConfig"      , null);
        long mDuration  			= ReflectUtil.getValue(long.class	, config, "mDuration"         , 0L);
        boolean mIsUpdate  			= ReflectUtil.getValue(boolean.class, config, "mIsUpdate"         , false);
        int mCodecVersion  			= ReflectUtil.getValue(int.class	, config, "mCodecVersion"     , 0);


        return new DemuxerConfig(mAudioConfig, mVideoConfig, mDuration, mIsUpdate, mCodecVersion);
    }

    public Uri toUri() {
        return Uri.parse("blob://"
                + (mAudioConfig == null ? "" : mAudioConfig.hashCode()) + "-"
                + (mVideoConfig == null ? "" : mVideoConfig.hashCode())
                + "/?duration=" + mDurationMicroseconds);
    }

    @Override
    public String toString() {
        // Absent streams are left out entirely. The duration is the millisecond value from
        // getDuration, which is -1 when unknown, formatted by DimenUtil.timeFormat.
        return "DemuxerConfig: {"
                + ((mAudioConfig == null) ? "" : (mAudioConfig + ", "))
                + ((mVideoConfig == null) ? "" : (mVideoConfig + ", "))
                + "duration: " + DimenUtil.timeFormat(getDuration())
                + ", isUpdate: " + mIsUpdate
                + ", codecVersion: " + mCodecVersion
                + "}";
    }

    public void fromJson(Gson gson, JsonReader reader, _OptimizedJsonReader fieldIdReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            fromJsonField(gson, reader, fieldIdReader.nextFieldIndex(reader));
        }
        reader.endObject();
    }

    // fieldId identifies the JSON name just read by the field id reader
    protected void fromJsonField(Gson gson, JsonReader reader, int fieldId) throws IOException {
        // Nested configs are read through whatever Gson adapters are registered for AudioConfig
        // and VideoConfig. A JSON null clears a nested config, while a null duration or update
        // flag keeps the old value.
        boolean notNull = reader.peek() != JsonToken.NULL;
        switch (fieldId) {
            case 66:
                if (notNull) {
                    mVideoConfig = (VideoConfig) gson.getAdapter(VideoConfig.class).read(reader);
                    return;
                }
                mVideoConfig = null;
                reader.nextNull();
                return;
            case 1375:
                if (!notNull) {
                    reader.nextNull();
                    return;
                }
                try {
                    mCodecVersion = reader.nextInt();
                } catch (NumberFormatException e) {
                    throw new JsonSyntaxException(e);
                }
                return;
            case 1460:
                if (notNull) {
                    mIsUpdate = (Boolean) gson.getAdapter(Boolean.class).read(reader);
                    return;
                }
                reader.nextNull();
                return;
            case 2020:
                if (notNull) {
                    mAudioConfig = (AudioConfig) gson.getAdapter(AudioConfig.class).read(reader);
                    return;
                }
                mAudioConfig = null;
                reader.nextNull();
                return;
            case 4417:
                if (notNull) {
                    // Duration is read through Gson's Long adapter rather than nextInt, so values
                    // beyond the int range are accepted.
                    mDurationMicroseconds = (Long) gson.getAdapter(Long.class).read(reader);
                    return;
                }
                reader.nextNull();
                return;
            default:
                reader.skipValue();
        }
    }

    public void toJson(Gson gson, JsonWriter writer, _OptimizedJsonWriter nameWriter) throws IOException {
        writer.beginObject();
        toJsonBody(gson, writer, nameWriter);
        writer.endObject();
    }

    /**
     * Writes the same five ids that fromJsonField reads, the nested configs through the adapters
     * for their types.
     */
    protected void toJsonBody(Gson gson, JsonWriter writer, _OptimizedJsonWriter nameWriter) throws IOException {
        if ((Object) this != mAudioConfig) {
            nameWriter.writeName(writer, 2020);
            _GsonUtil.getTypeAdapter(gson, AudioConfig.class, mAudioConfig).write(writer, mAudioConfig);
        }
        if ((Object) this != mVideoConfig) {
            nameWriter.writeName(writer, 66);
            _GsonUtil.getTypeAdapter(gson, VideoConfig.class, mVideoConfig).write(writer, mVideoConfig);
        }
        // Duration is boxed to Long so it can pass through the long type adapter; the update flag
        // and version are written directly.
        nameWriter.writeName(writer, 4417);
        Long duration = mDurationMicroseconds;
        _GsonUtil.getTypeAdapter(gson, long.class, duration).write(writer, duration);
        nameWriter.writeName(writer, 1460);
        writer.value(mIsUpdate);
        nameWriter.writeName(writer, 1375);
        writer.value(mCodecVersion);
    }
}
