/*
 * A Gson adapter that writes a WebContainerBindingImpl through its toJsonRoot and reads one by
 * creating an empty instance and filling it through fromJsonRoot. It uses the Gson instance and
 * the index reader and writer it was constructed with. A JSON null maps to a null object in both
 * directions.
 */
package com.uc.platform.webcontainer.databinding;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

public final class WebContainerBindingTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {
    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public WebContainerBindingTypeAdapter(final Gson gson, final _OptimizedJsonReader optimizedJsonReader, final _OptimizedJsonWriter optimizedJsonWriter) {
        super();
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(final JsonWriter jsonWriter, final Object dataBindingObject)
            throws IOException {
        if (dataBindingObject == null) {
            jsonWriter.nullValue();
        } else {
            // Any non-null object that is not a WebContainerBindingImpl fails this cast with a
            // ClassCastException.
            final WebContainerBindingImpl dataBinding = (WebContainerBindingImpl) dataBindingObject;
            dataBinding.toJsonRoot(gson, jsonWriter, optimizedJsonWriter);
        }
    }

    @Override
    public final Object read(final JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            // The null token is consumed before returning, so the enclosing reader moves past it.
            jsonReader.nextNull();
            return null;
        } else {
            final WebContainerBindingImpl dataBinding = new WebContainerBindingImpl();
            dataBinding.fromJsonRoot(gson, jsonReader, optimizedJsonReader);
            return dataBinding;
        }
    }
}
