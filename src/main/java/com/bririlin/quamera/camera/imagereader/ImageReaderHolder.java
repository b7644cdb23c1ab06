package com.bririlin.quamera.camera.imagereader;

import android.media.ImageReader;
import android.os.Handler;

import androidx.annotation.RequiresApi;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonToken;
import com.bririlin.quamera.camera.config.CameraInfo2;

import java.io.IOException;

/**
 * Holds an ImageReader whose frames are passed to a NoBlockImageAnalyzer.
 */
@RequiresApi(api = 21)
public class ImageReaderHolder {
    /**
     * Width and height are only stored here; setup takes its own size arguments.
     */
    public int width;
    public int height;
    private int format;
    public int maxImages;

    private Handler handler;

    public ImageReader imageReader;
    private NoBlockImageAnalyzer analyzer;

    private CameraInfo2 cameraInfo;

    /**
     * Replaces imageReader without closing the previous one, so call safeClose first when setting
     * up again. analyzer must be non-null, and maxImages and format must already hold valid values
     * for ImageReader.newInstance.
     */
    public final void setup(int width, int height, CameraInfo2 cameraInfo) {
        imageReader = ImageReader.newInstance(width, height, maxImages, format);
        this.cameraInfo = cameraInfo;
        // The analyzer reads this cameraInfo on its executor thread to get the frame rotation.
        analyzer.cameraInfo = cameraInfo;
        // Frame callbacks run on handler's thread; a null handler means the calling thread's
        // looper.
        imageReader.setOnImageAvailableListener(analyzer, handler);
    }

    /**
     * Errors from closing are ignored, and the field is cleared so a second call does nothing.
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
     * The four int fields are always written; object fields go through their Gson adapters.
     */
    public final void writeFields(com.google.gson.d gson, com.google.gson.stream.b_2 writer,
            proguard.optimize.gson.d optimizedJsonWriter) throws IOException {
        writer.Bn();
        optimizedJsonWriter.a(writer, 3419);
        writer.a(width);
        optimizedJsonWriter.a(writer, 1880);
        writer.a(height);
        optimizedJsonWriter.a(writer, 963);
        writer.a(format);
        optimizedJsonWriter.a(writer, 4430);
        writer.a(maxImages);
        if ((Object) this != this.handler) {
            optimizedJsonWriter.a(writer, 3317);
            Handler readerHandler = this.handler;
            proguard.optimize.gson.a_2.a(gson, Handler.class, readerHandler).write(writer, readerHandler);
        }
        if ((Object) this != this.imageReader) {
            optimizedJsonWriter.a(writer, 1054);
            ImageReader reader = this.imageReader;
            proguard.optimize.gson.a_2.a(gson, ImageReader.class, reader).write(writer, reader);
        }
        if ((Object) this != this.analyzer) {
            optimizedJsonWriter.a(writer, 3007);
            NoBlockImageAnalyzer imageAnalyzer = this.analyzer;
            proguard.optimize.gson.a_2.a(gson, NoBlockImageAnalyzer.class, imageAnalyzer).write(writer, imageAnalyzer);
        }
        if ((Object) this != this.cameraInfo) {
            optimizedJsonWriter.a(writer, 2904);
            CameraInfo2 info = this.cameraInfo;
            proguard.optimize.gson.a_2.a(gson, CameraInfo2.class, info).write(writer, info);
        }
        writer.Bo();
    }

    public final void readFields(com.google.gson.d gson, com.google.gson.stream.a_2 reader,
            proguard.optimize.gson.b_2 optimizedJsonReader) throws IOException {
        reader.kj();
        while (reader.hasNext()) {
            int fieldId = optimizedJsonReader.m(reader);
            boolean hasValue = reader.Bf() != JsonToken.NULL;
            switch (fieldId) {
                // For int fields a JSON null leaves the current value and falls through to the
                // null handling after the switch.
                case 963:
                    if (hasValue) {
                        try {
                            format = reader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                case 1054:
                    if (hasValue) {
                        imageReader = (ImageReader) gson.N(ImageReader.class).read(reader);
                        continue;
                    }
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
                        cameraInfo = (CameraInfo2) gson.N(CameraInfo2.class).read(reader);
                        continue;
                    }
                    cameraInfo = null;
                    break;
                case 3007:
                    if (hasValue) {
                        analyzer = (NoBlockImageAnalyzer) gson.N(NoBlockImageAnalyzer.class).read(reader);
                        continue;
                    }
                    analyzer = null;
                    break;
                case 3317:
                    if (hasValue) {
                        handler = (Handler) gson.N(Handler.class).read(reader);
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
                    reader.ko();
                    continue;
            }
            reader.Bi();
        }
        reader.endObject();
    }
}
