/*
 * Holds a scale, a scale center, a rectangle kept as four float edges, a cropped flag and a
 * resource path, and converts them to and from JSON in two ways. The fastjson annotations give
 * each field its key name for fastjson. toJson and fromJson stream the same fields through Gson,
 * and they name each field by a numeric index through _OptimizedJsonWriter and
 * _OptimizedJsonReader rather than by a string. PublisherImageEditModelAdapter calls both methods,
 * so the index that toJson writes for a field must equal the case label that reads it back in
 * fromJson.
 */
package com.uc.platform.home.publisher.model.resource.edit;

import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class PublisherImageEditModel implements Serializable {
    @JSONField(name = "scale")
    private float scale;
    @JSONField(name = "scaleCenter")
    private float scaleCenter;
    /**
     * The four edges start at 0, so a new instance's getRectF gives the empty rectangle (0, 0, 0,
     * 0). They are public, so code can set them directly as well as through setRectF.
     */
    @JSONField(name = "left")
    public float left = 0.0f;
    @JSONField(name = "top")
    public float top = 0.0f;
    @JSONField(name = "right")
    public float right = 0.0f;
    @JSONField(name = "bottom")
    public float bottom = 0.0f;
    @JSONField(name = "hasCropped")
    private boolean hasCropped;
    @JSONField(name = "cropResourcePath")
    private String cropResourcePath;

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * serialize = false stops fastjson from writing a derived rectF entry next to the four edges
     * it is built from. Each call returns a new RectF, so changing the result leaves the model as
     * it was; call setRectF to store a change.
     */
    @JSONField(serialize = false)
    public RectF getRectF() {
        return new RectF(left, top, right, bottom);
    }

    /**
     * Copies the four edges out of the given rectangle, so later changes to that RectF do not
     * reach the model. A null argument throws NullPointerException on the first field read.
     */
    @JSONField(serialize = false)
    public void setRectF(RectF rectF) {
        left = rectF.left;
        top = rectF.top;
        right = rectF.right;
        bottom = rectF.bottom;
    }

    public float getScaleCenter() {
        return scaleCenter;
    }

    public void setScaleCenter(float scaleCenter) {
        this.scaleCenter = scaleCenter;
    }

    public boolean isHasCropped() {
        return hasCropped;
    }

    public void setHasCropped(boolean hasCropped) {
        this.hasCropped = hasCropped;
    }

    public String getCropResourcePath() {
        return cropResourcePath;
    }

    public void setCropResourcePath(String cropResourcePath) {
        this.cropResourcePath = cropResourcePath;
    }

    @Override
    @NonNull
    public String toString() {
        return "PublisherImageEditModel{" +
                "scale=" + scale +
                ", scaleCenter=" + scaleCenter +
                ", left=" + left +
                ", top=" + top +
                ", right=" + right +
                ", bottom=" + bottom +
                ", hasCropped=" + hasCropped +
                ", cropResourcePath='" + cropResourcePath + '\'' +
                '}';
    }

    /**
     * Writes one JSON object that always holds every field, in a fixed order: the six floats, then
     * the flag, then the path. Each float is boxed so it can go to the adapter that
     * _GsonUtil.getTypeAdapter picks for float.class. PublisherImageEditModelAdapter.write handles
     * a null model before it calls here.
     */
    public void toJson(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedJsonWriter) throws IOException {
        writer.beginObject();
        // The index passed to writeName is the value fromJson switches on. For example, 2464 here
        // is read back by case 2464 into scale, so changing only one of the two drops that value
        // on a round trip.
        optimizedJsonWriter.writeName(writer, 2464);
        Float boxedScale = scale;
        _GsonUtil.getTypeAdapter(gson, float.class, boxedScale).write(writer, boxedScale);
        optimizedJsonWriter.writeName(writer, 2589);
        Float boxedScaleCenter = scaleCenter;
        _GsonUtil.getTypeAdapter(gson, float.class, boxedScaleCenter).write(writer, boxedScaleCenter);
        optimizedJsonWriter.writeName(writer, 30);
        Float boxedLeft = left;
        _GsonUtil.getTypeAdapter(gson, float.class, boxedLeft).write(writer, boxedLeft);
        optimizedJsonWriter.writeName(writer, 233);
        Float boxedTop = top;
        _GsonUtil.getTypeAdapter(gson, float.class, boxedTop).write(writer, boxedTop);
        optimizedJsonWriter.writeName(writer, 725);
        Float boxedRight = right;
        _GsonUtil.getTypeAdapter(gson, float.class, boxedRight).write(writer, boxedRight);
        optimizedJsonWriter.writeName(writer, 3646);
        Float boxedBottom = bottom;
        _GsonUtil.getTypeAdapter(gson, float.class, boxedBottom).write(writer, boxedBottom);
        optimizedJsonWriter.writeName(writer, 1204);
        // The flag goes straight to the writer as a JSON boolean, and fromJson reads it back
        // through Gson's Boolean adapter.
        writer.value(hasCropped);
        // this never equals the field, so the path is written even when it is null
        if ((Object) this != cropResourcePath) {
            optimizedJsonWriter.writeName(writer, 1056);
            writer.value(cropResourcePath);
        }
        writer.endObject();
    }

    /**
     * Reads one object key by key and sets only the fields whose index turns up. Any key that is
     * absent leaves its field as it was, so on the fresh instance that the adapter passes in, left
     * stays 0.0 and cropResourcePath stays null. The reader must be at the start of an object, or
     * beginObject throws.
     */
    public void fromJson(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedJsonReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = optimizedJsonReader.nextFieldIndex(reader);
            // Peeking before the switch lets each case consume a JSON null with nextNull. For the
            // float and boolean fields, a null keeps the current value, because unboxing a null
            // into a primitive would throw NullPointerException.
            boolean hasValue = reader.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                case 30:
                    if (hasValue) {
                        left = (Float) gson.getAdapter(Float.class).read(reader);
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 233:
                    if (hasValue) {
                        top = (Float) gson.getAdapter(Float.class).read(reader);
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 725:
                    if (hasValue) {
                        right = (Float) gson.getAdapter(Float.class).read(reader);
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 1056:
                    if (hasValue) {
                        // A JSON boolean is kept as text, so true becomes "true". Any other token
                        // goes to nextString, which in Gson also returns a number as text and
                        // throws for an object or array.
                        cropResourcePath = reader.peek() != JsonToken.BOOLEAN
                                ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        // Unlike the primitive fields, an explicit JSON null for this index clears
                        // a path that was set earlier.
                        cropResourcePath = null;
                        reader.nextNull();
                    }
                    break;
                case 1204:
                    if (hasValue) {
                        hasCropped = (Boolean) gson.getAdapter(Boolean.class).read(reader);
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 2464:
                    if (hasValue) {
                        scale = (Float) gson.getAdapter(Float.class).read(reader);
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 2589:
                    if (hasValue) {
                        scaleCenter = (Float) gson.getAdapter(Float.class).read(reader);
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 3646:
                    if (hasValue) {
                        bottom = (Float) gson.getAdapter(Float.class).read(reader);
                    } else {
                        reader.nextNull();
                    }
                    break;
                // skipValue consumes the whole value, including any nested object or array. This
                // keeps the reader on the next key, so an unknown index does not stop the read.
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
    }
}
