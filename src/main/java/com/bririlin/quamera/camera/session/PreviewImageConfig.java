/*
 * Describes a preview output: a SurfaceProvider with the size to request from it, the
 * CameraImageReader list, and a capture callback with its executor. Camera code gets the capture
 * settings from a RequestOptionsCallback that is built lazily, once, by getRequestOptions. That
 * callback reads the callback and executor set by setCallback each time it is asked. writeFields
 * and readFields serialize the fields under numeric ids, and PreviewImageConfigAdapter drives them
 * for Gson.
 */
package com.bririlin.quamera.camera.session;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.os.Build;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Executor;

import com.bririlin.quamera.camera.imagereader.CameraImageReader;
import com.bririlin.quamera.camera.surface.SurfaceProvider;
import com.bririlin.quamera.util.ArrayIndexUtil;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class PreviewImageConfig {

    /**
     * createSurface passes this value and surfaceWidth to the provider. Neither constructor sets
     * them, so both are 0 until assigned or read from JSON.
     */
    public int surfaceHeight;

    public int surfaceWidth;

    public List<CameraImageReader> imageReaders;

    public SurfaceProvider surfaceProvider;

    public PreviewImageConfig childConfig;

    /**
     * The size given to the constructor. createSurface does not use it.
     */
    public int width;
    public int height;
    /**
     * Created on the first getRequestOptions call and reused afterwards.
     */
    private RequestOptionsCallback requestOptions;

    private CaptureCallback callback;
    private Executor mExecutor;

    /**
     * Synchronized on this config. Because the callback from getRequestOptions reads these fields
     * on every call, a later call here changes what an already returned RequestOptionsCallback
     * reports.
     */
    public final synchronized PreviewImageConfig setCallback(CaptureCallback captureCallback, Executor executor) {
        this.callback = captureCallback;
        this.mExecutor = executor;
        return this;
    }

    public PreviewImageConfig(int width, int height, @NonNull SurfaceProvider surfaceProvider) {
        this.width = width;
        this.height = height;
        this.surfaceProvider = surfaceProvider;
    }

    public final Surface createSurface() {
        return surfaceProvider.createSurface(surfaceWidth, surfaceHeight);
    }


    @NonNull
    public final synchronized RequestOptionsCallback getRequestOptions() {
        if (requestOptions == null) {
            requestOptions = new RequestOptionsCallback() {
                @Override
                public void applyCaptureOptions(@NonNull CameraCharacteristics cameraCharacteristics, @NonNull CaptureRequest.Builder builder) {
                    // Each control mode is set only if the camera lists it among its available
                    // modes, and a result of -1 counts as absent. When a mode is missing, the
                    // builder keeps whatever value it already held for that key.
                    if (ArrayIndexUtil.indexOf(cameraCharacteristics.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES), CameraCharacteristics.CONTROL_AF_MODE_CONTINUOUS_PICTURE) != -1) {
                        builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                    }

                    if (ArrayIndexUtil.indexOf(cameraCharacteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES), CaptureRequest.CONTROL_AE_MODE_ON) != -1) {
                        builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON);
                    }

                    if (ArrayIndexUtil.indexOf(cameraCharacteristics.get(CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES), CaptureRequest.CONTROL_AWB_MODE_AUTO) != -1) {
                        builder.set(CaptureRequest.CONTROL_AWB_MODE, CaptureRequest.CONTROL_AWB_MODE_AUTO);
                    }
                    // The tag is set on every builder passed in, whether or not any mode was
                    // applied.
                    builder.setTag("Preview&ImageReader");
                }

                @Override
                public synchronized CaptureCallback getCallback() {
                    return callback;
                }

                @Override
                public synchronized Executor getExecutor() {
                    return mExecutor;
                }
            };
        }
        return requestOptions;
    }

    /**
     * Writes the four int fields first, each time, and then every reference field through the
     * adapter _GsonUtil.getTypeAdapter chooses for its declared type. childConfig is not written.
     */
    public final void writeFields(Gson gson, JsonWriter out, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter)
            throws IOException {
        out.beginObject();
        optimizedJsonWriter.writeName(out, 4452);
        out.value(width);
        optimizedJsonWriter.writeName(out, 1621);
        out.value(height);
        optimizedJsonWriter.writeName(out, 2567);
        out.value(surfaceWidth);
        optimizedJsonWriter.writeName(out, 909);
        out.value(surfaceHeight);
        // These checks only skip a field that refers back to this object, so null values are written too
        if ((Object) this != this.requestOptions) {
            optimizedJsonWriter.writeName(out, 1231);
            Class<RequestOptionsCallback> type = RequestOptionsCallback.class;
            RequestOptionsCallback requestOptions = this.requestOptions;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, requestOptions).write(out, requestOptions);
        }
        if ((Object) this != this.surfaceProvider) {
            optimizedJsonWriter.writeName(out, 3848);
            Class<SurfaceProvider> type = SurfaceProvider.class;
            SurfaceProvider surfaceProvider = this.surfaceProvider;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, surfaceProvider).write(out, surfaceProvider);
        }
        if ((Object) this != this.imageReaders) {
            optimizedJsonWriter.writeName(out, 175);
            // The TypeToken subclass keeps the CameraImageReader element type, which a plain List
            // class object would lose.
            ImageReaderListTypeToken typeToken = new ImageReaderListTypeToken();
            List<CameraImageReader> imageReaders = this.imageReaders;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, typeToken, imageReaders).write(out, imageReaders);
        }
        if ((Object) this != this.callback) {
            optimizedJsonWriter.writeName(out, 2858);
            Class<CaptureCallback> type = CaptureCallback.class;
            CaptureCallback callback = this.callback;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, callback).write(out, callback);
        }
        if ((Object) this != this.mExecutor) {
            optimizedJsonWriter.writeName(out, 4679);
            Class<Executor> type = Executor.class;
            Executor mExecutor = this.mExecutor;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, type, mExecutor).write(out, mExecutor);
        }
        out.endObject();
    }

    public final void readFields(Gson gson, JsonReader in, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader)
            throws IOException {
        in.beginObject();
        // Names may arrive in any order. Each is dispatched on the id from nextFieldIndex, and
        // these ids must match writeFields. Example: the value under id 909 lands in
        // surfaceHeight, as writeFields wrote it.
        while (in.hasNext()) {
            int fieldId = optimizedJsonReader.nextFieldIndex(in);
            // Peeked before the switch, so each case can tell a JSON null from a value without
            // consuming either.
            boolean notNull = in.peek() != JsonToken.NULL;
            switch (fieldId) {
                case 175:
                    if (notNull) {
                        imageReaders = gson.getAdapter(new ImageReaderListTypeToken()).read(in);
                        continue;
                    }
                    imageReaders = null;
                    break;
                case 909:
                    if (notNull) {
                        try {
                            surfaceHeight = in.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            // nextInt throws NumberFormatException for a number that is not an
                            // int, such as 1.5 or a value beyond int range. It is rethrown as
                            // Gson's JsonSyntaxException.
                            throw new JsonSyntaxException(e);
                        }
                    }
                    // For the int fields a JSON null leaves the current value in place, unlike the
                    // reference fields, which become null. The null token is consumed after the
                    // switch.
                    break;
                case 1231:
                    if (notNull) {
                        requestOptions = gson.getAdapter(RequestOptionsCallback.class).read(in);
                        continue;
                    }
                    requestOptions = null;
                    break;
                case 1621:
                    if (notNull) {
                        try {
                            height = in.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                case 2567:
                    if (notNull) {
                        try {
                            surfaceWidth = in.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                case 2858:
                    if (notNull) {
                        callback = gson.getAdapter(CaptureCallback.class).read(in);
                        continue;
                    }
                    callback = null;
                    break;
                case 3848:
                    if (notNull) {
                        surfaceProvider = gson.getAdapter(SurfaceProvider.class).read(in);
                        continue;
                    }
                    surfaceProvider = null;
                    break;
                case 4452:
                    if (notNull) {
                        try {
                            width = in.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                case 4679:
                    if (notNull) {
                        mExecutor = gson.getAdapter(Executor.class).read(in);
                        continue;
                    }
                    mExecutor = null;
                    break;
                default:
                    // An unknown id skips its whole value, nested objects included. Then continue
                    // jumps past the nextNull below, which is only for known fields.
                    in.skipValue();
                    continue;
            }
            // A null value of a known field is consumed here
            in.nextNull();
        }
        in.endObject();
    }

    /**
     * Used by PreviewImageConfigAdapter.read. Unlike the other constructor, it leaves
     * surfaceProvider null and the sizes 0 until the JSON supplies them.
     */
    public PreviewImageConfig() {
    }
}
