/*
 * Bean holding a Surface, its SurfaceTexture and a selected flag, with hand-written JSON mapping
 * keyed by numeric field indices. writeFields emits each field under an index through the name
 * writer, then the base class fields, all inside one JSON object. readFields walks that object,
 * turns each name back into an index and dispatches on it, so a field round-trips only while both
 * sides use the same index.
 */
package com.uc.j.c.adapter;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

import java.io.IOException;

public class SurfaceHolderBean extends JsonBeanBase {

    public  Surface                 mSurface;
    public  boolean                 selected;
    private SurfaceTexture          surfaceTexture;

    public SurfaceHolderBean(AudioMediaDecoderJob audioMediaDecoderJob, SurfaceTexture surfaceTexture) {
        super(audioMediaDecoderJob);
        // The texture is stored in the field and also passed to setSurfaceTexture once the base
        // constructor has run.
        this.surfaceTexture = surfaceTexture;
        setSurfaceTexture(surfaceTexture);
    }

    public final void writeFields(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter nameWriter) throws IOException {
        jsonWriter.beginObject();
        if ((Object) this != mSurface) {
            nameWriter.writeName(jsonWriter, 2505);
            Class cls = Surface.class;
            Object valueToWrite = mSurface;
            // The surface and texture are written with the adapter Gson picks for their class and
            // runtime value.
            _GsonUtil.getTypeAdapter(gson, cls, valueToWrite).write(jsonWriter, valueToWrite);
        }
        if ((Object) this != surfaceTexture) {
            nameWriter.writeName(jsonWriter, 2059);
            Class cls2 = SurfaceTexture.class;
            Object valueToWrite2 = surfaceTexture;
            _GsonUtil.getTypeAdapter(gson, cls2, valueToWrite2).write(jsonWriter, valueToWrite2);
        }
        // The selected flag is always written as a boolean, and the base class fields follow
        // before the object closes.
        nameWriter.writeName(jsonWriter, 2040);
        jsonWriter.value(selected);
        writeBaseFields(gson, jsonWriter, nameWriter);
        jsonWriter.endObject();
    }

    public final void readFields(Gson gson, JsonReader jsonReader, _OptimizedJsonReader fieldIndexReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int nextFieldIndex = fieldIndexReader.nextFieldIndex(jsonReader);
            // Null is peeked before the switch so each case can tell a JSON null from a real value
            // without reading past it.
            boolean isNextJsonTokenNotNull = jsonReader.peek() != JsonToken.NULL;
            switch (nextFieldIndex) {
                case 2040:
                    if (isNextJsonTokenNotNull) {
                        selected = ((Boolean) gson.getAdapter(Boolean.class).read(jsonReader)).booleanValue();
                        break;
                    }
                    // For selected, a JSON null leaves the previous value unchanged and only
                    // consumes the token.
                    jsonReader.skipValue();
                    break;
                case 2059:
                    if (isNextJsonTokenNotNull) {
                        surfaceTexture = (SurfaceTexture) gson.getAdapter(SurfaceTexture.class).read(jsonReader);
                        break;
                    }
                    // A JSON null clears the field, and skipValue then consumes the null token.
                    surfaceTexture = null;
                    jsonReader.skipValue();
                    break;
                case 2505:
                    if (isNextJsonTokenNotNull) {
                        mSurface = (Surface) gson.getAdapter(Surface.class).read(jsonReader);
                        break;
                    }
                    mSurface = null;
                    jsonReader.skipValue();
                    break;
                default:
                    // Indices not handled here go to the base class, which has to consume the
                    // value to keep the hasNext loop in step.
                    readUnknownField(gson, jsonReader, nextFieldIndex);
                    break;
            }
        }
        jsonReader.endObject();
    }

    /**
     * No-argument constructor used by the type adapter's read before readFields fills the fields.
     */
    public SurfaceHolderBean() {
    }
}
