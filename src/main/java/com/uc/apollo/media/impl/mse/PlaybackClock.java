/*
 * Turns a count of output audio frames into timestamps: a base time in microseconds plus the frame
 * count times a per-frame duration derived from the sample rate. reset rebases the clock at a new
 * position and zeroes the count. The caller adds frames to frameCount as it writes them and reads
 * times back through getTimestamp or framesToMs. toJson and fromJson store the three fields under
 * fixed numeric name indices.
 */
package com.uc.apollo.media.impl.mse;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class PlaybackClock {
    /**
     * Microseconds at which frameCount was last zeroed.
     */
    long baseTimeUs = 0;
    /**
     * Frames added since the last reset; callers increment it directly.
     */
    long frameCount = 0;
    /**
     * Microseconds per frame; at 8000 Hz it is exactly 125.
     */
    double usPerFrame;

    /**
     * A zero rate does not throw here, because the double division yields infinity.
     */
    PlaybackClock(int sampleRate) {
        usPerFrame = 1e6 / sampleRate;
    }

    /**
     * Leaves usPerFrame at 0 until fromJson fills it, so every frame count maps to baseTimeUs.
     */
    public PlaybackClock() {
    }

    final void reset(long newBasePts) {
        baseTimeUs = newBasePts;
        frameCount = 0;
    }

    final long getTimestamp() {
        return framesToMs(frameCount);
    }

    /**
     * Returns milliseconds from microsecond inputs, truncating the product before dividing. With
     * 125 µs per frame and a base of 2,000,000 µs, 8000 frames give (2,000,000 + 1,000,000) / 1000
     * = 3000.
     */
    long framesToMs(long frames) {
        long deltaUs = (long) (frames * usPerFrame);
        return (baseTimeUs + deltaUs) / 1000l;
    }

    public final void toJson(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter nameWriter)
            throws IOException {
        writer.beginObject();
        // Writes usPerFrame, baseTimeUs and frameCount under indices 501, 3147 and 243, which
        // fromJson maps back.
        nameWriter.writeName(writer, 501);
        Class<Double> perFrameClass = double.class;
        Double perFrame = usPerFrame;
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, perFrameClass, perFrame).write(writer, perFrame);
        nameWriter.writeName(writer, 3147);
        Class<Long> baseClass = long.class;
        Long base = baseTimeUs;
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, baseClass, base).write(writer, base);
        nameWriter.writeName(writer, 243);
        Class<Long> framesClass = long.class;
        Long frames = frameCount;
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, framesClass, frames).write(writer, frames);
        writer.endObject();
    }

    public final void fromJson(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader fieldReader)
            throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = fieldReader.nextFieldIndex(reader);
            // A JSON null leaves the field unchanged and is consumed after the switch; unknown
            // indices are skipped whole.
            boolean notNull = reader.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                case 243:
                    if (notNull) {
                        frameCount = gson.getAdapter(Long.class).read(reader);
                        continue;
                    }
                    break;

                case 501:
                    if (notNull) {
                        usPerFrame = gson.getAdapter(Double.class).read(reader);
                        continue;
                    }
                    break;

                case 3147:
                    if (notNull) {
                        baseTimeUs = gson.getAdapter(Long.class).read(reader);
                        continue;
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
