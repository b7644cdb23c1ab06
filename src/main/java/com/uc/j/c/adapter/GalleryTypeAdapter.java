/*
 * Gson type adapter for SurfaceHolderBean that hands the field work to the bean's own writeFields
 * and readFields, passing along the Gson instance and the name writer or field index reader it was
 * built with. A JSON null maps to a Java null in both directions. Any other value is cast to
 * SurfaceHolderBean, so handing write an object of another type throws ClassCastException.
 */
package com.uc.j.c.adapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

import java.io.IOException;

public final class GalleryTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {

    private Gson                   gson;
    private _OptimizedJsonReader                    optimizedJsonReader;
    private _OptimizedJsonWriter                      optimizedJsonWriter;

    public GalleryTypeAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        // A null value is written as JSON null, so the bean is never asked to write itself when
        // absent.
        if (obj == null) {
            jsonWriter.nullValue();
        } else {
            ((SurfaceHolderBean) obj).writeFields(this.gson,
                    jsonWriter,
                    this.optimizedJsonWriter);
        }
    }

    public final Object read(JsonReader jsonReader) throws IOException {
        // The null token is consumed before returning so the stream stays in step for the
        // enclosing reader; otherwise a new bean is created and filled in place by readFields.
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
