/*
 * Owns an Android ImageReader and hands each new frame to a NoBlockImageAnalyzer. A holder is
 * usually built by ImageReaderHolderAdapter through readFields, which fills format, maxImages,
 * handler and analyzer. setup must then run before frames arrive, and safeClose releases the
 * reader afterwards. writeFields and readFields turn the holder's fields to and from JSON, pairing
 * each field with the same numeric id in both directions.
 */
package com.bririlin.quamera.camera.imagereader;

import android.media.ImageReader;
import android.os.Handler;

import androidx.annotation.RequiresApi;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonToken;
import com.bririlin.quamera.camera.config.CameraInfo;

import java.io.IOException;

/**
 * Holds an ImageReader whose frames are passed to a NoBlockImageAnalyzer.
 */
@RequiresApi(api = 21)
public class ImageReaderHolder {
    /**
     * width and height are only serialized; setup sizes the reader from its own arguments and
     * never stores them into these fields.
     */
    public int width;
    public int height;
    /**
     * Within this class format is assigned only in readFields, so it stays 0 unless the JSON
     * supplied it.
     */
    private int format;
    /**
     * Passed to ImageReader.newInstance as the frame queue size, which must be at least 1 by the
     * time setup runs.
     */
    public int maxImages;

    private Handler handler;

    public ImageReader imageReader;
    private NoBlockImageAnalyzer analyzer;

    private CameraInfo cameraInfo;

    /**
     * Needs analyzer to be non-null, or the cameraInfo assignment throws a NullPointerException
     * before the listener is registered. The analyzer receives the same CameraInfo so that its
     * processImages can read orientation and lens facing. If handler is null, ImageReader calls
     * the listener on the calling thread's looper.
     */
    public final void setup(int width, int height, CameraInfo cameraInfo) {
        imageReader = ImageReader.newInstance(width, height, maxImages, format);
        this.cameraInfo = cameraInfo;
        analyzer.cameraInfo = cameraInfo;
        imageReader.setOnImageAvailableListener(analyzer, handler);
    }

    /**
     * Errors from close are ignored, and the field is cleared so a second call does nothing; setup
     * must run again before the holder delivers frames.
     */
    public final void safeClose() {
        if (imageReader != null) {
            try {
                imageReader.close();
            } catch (Exception ignored) {
            }
            imageReader = null;
        }
    }

    /**
     * Writes each field under a numeric name id that readFields matches: width 3419, height 1880,
     * format 963, maxImages 4430, and the object fields 3317, 1054, 3007 and 2904.
     */
    public final void writeFields(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter writer,
            proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) throws IOException {
        writer.beginObject();
        optimizedJsonWriter.writeName(writer, 3419);
        writer.value(width);
        optimizedJsonWriter.writeName(writer, 1880);
        writer.value(height);
        optimizedJsonWriter.writeName(writer, 963);
        writer.value(format);
        optimizedJsonWriter.writeName(writer, 4430);
        writer.value(maxImages);
        // The guard compares the field with the holder itself, so a null field still gets its name
        // written and its type adapter decides how the null appears.
        if ((Object) this != this.handler) {
            optimizedJsonWriter.writeName(writer, 3317);
            Handler readerHandler = this.handler;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Handler.class, readerHandler).write(writer, readerHandler);
        }
        if ((Object) this != this.imageReader) {
            optimizedJsonWriter.writeName(writer, 1054);
            ImageReader reader = this.imageReader;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ImageReader.class, reader).write(writer, reader);
        }
        if ((Object) this != this.analyzer) {
            optimizedJsonWriter.writeName(writer, 3007);
            NoBlockImageAnalyzer imageAnalyzer = this.analyzer;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, NoBlockImageAnalyzer.class, imageAnalyzer).write(writer, imageAnalyzer);
        }
        if ((Object) this != this.cameraInfo) {
            optimizedJsonWriter.writeName(writer, 2904);
            CameraInfo info = this.cameraInfo;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, CameraInfo.class, info).write(writer, info);
        }
        writer.endObject();
    }

    /**
     * Fields that are absent from the JSON keep their current values, and ids this switch does not
     * know are skipped.
     */
    public final void readFields(com.google.gson.Gson gson, com.google.gson.stream.JsonReader reader,
            proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldId = optimizedJsonReader.nextFieldIndex(reader);
            // The null check has to happen before the switch, because reading a value consumes the
            // token.
            boolean hasValue = reader.peek() != JsonToken.NULL;
            switch (fieldId) {
                case 963:
                    if (hasValue) {
                        try {
                            format = reader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            // A value that does not fit an int is reported as a Gson syntax error
                            // instead of a raw number error.
                            throw new JsonSyntaxException(e);
                        }
                    }
                    // For an int field a JSON null leaves the field unchanged; the break leads to
                    // nextNull, which consumes the null token.
                    break;
                case 1054:
                    if (hasValue) {
                        imageReader = (ImageReader) gson.getAdapter(ImageReader.class).read(reader);
                        continue;
                    }
                    // For an object field a JSON null clears the field before nextNull consumes
                    // the token.
                    imageReader = null;
                    break;
                case 1880:
                    if (hasValue) {
                        try {
                            height = reader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                case 2904:
                    if (hasValue) {
                        cameraInfo = (CameraInfo) gson.getAdapter(CameraInfo.class).read(reader);
                        continue;
                    }
                    cameraInfo = null;
                    break;
                case 3007:
                    if (hasValue) {
                        analyzer = (NoBlockImageAnalyzer) gson.getAdapter(NoBlockImageAnalyzer.class).read(reader);
                        continue;
                    }
                    analyzer = null;
                    break;
                case 3317:
                    if (hasValue) {
                        handler = (Handler) gson.getAdapter(Handler.class).read(reader);
                        continue;
                    }
                    handler = null;
                    break;
                case 3419:
                    if (hasValue) {
                        try {
                            width = reader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                case 4430:
                    if (hasValue) {
                        try {
                            maxImages = reader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                default:
                    // Unknown ids skip their whole value and continue, so they never reach
                    // nextNull.
                    reader.skipValue();
                    continue;
            }
            // Reached only after a break, when the peeked token was NULL, so this call always
            // matches the stream.
            reader.nextNull();
        }
        reader.endObject();
    }
}
