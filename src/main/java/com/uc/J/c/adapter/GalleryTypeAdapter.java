package com.uc.j.c.adapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.d;
import proguard.optimize.gson.f;

import java.io.IOException;

/**
 * Gson adapter for SurfaceHolderBean. The bean's own writeFields and readFields do the work, using
 * the helpers held here.
 */
public final class GalleryTypeAdapter extends TypeAdapter implements f {

    private Gson                   gson;
    private b_2                    optimizedJsonReader;
    private d                      optimizedJsonWriter;

    public GalleryTypeAdapter(Gson gson, b_2 optimizedJsonReader, d optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    /**
     * A null value is written as JSON null. Any other value must be a SurfaceHolderBean, or the
     * cast throws ClassCastException.
     */
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        if (obj == null) {
            jsonWriter.nullValue();
        } else {
            ((SurfaceHolderBean) obj).writeFields(this.gson,
                    jsonWriter,
                    this.optimizedJsonWriter);
        }
    }

    public final Object read(JsonReader jsonReader) throws IOException {
        // The null token has to be consumed before returning null, or the reader stays positioned
        // on it.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        SurfaceHolderBean targetObject = new SurfaceHolderBean();
        targetObject.readFields(this.gson,
                jsonReader,
                this.optimizedJsonReader);
        return targetObject;
    }

}
