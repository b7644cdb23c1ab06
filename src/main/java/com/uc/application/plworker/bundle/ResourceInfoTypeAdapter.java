/*
 * Gson type adapter for BundleEntry that writes JSON null for a null entry. Otherwise it hands the
 * work to BundleEntry.writeTo and readFrom, together with the index helpers given to the
 * constructor.
 */
package com.uc.application.plworker.bundle;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class ResourceInfoTypeAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
    private Gson gson;
    /**
     * Index helpers passed on to readFrom and writeTo. The write and read parameters share these
     * names but are the JSON streams, so the helpers are reached only through this.
     */
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public ResourceInfoTypeAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter optimizedJsonWriter, Object obj) throws IOException {
        if (obj == null) {
            optimizedJsonWriter.nullValue();
        } else {
            ((BundleEntry) obj).writeTo(this.gson, optimizedJsonWriter, this.optimizedJsonWriter);
        }
    }

    @Override
    public final Object read(JsonReader optimizedJsonReader) throws IOException {
        // A JSON null is consumed and gives null, so a null value does not create an empty entry.
        if (optimizedJsonReader.peek() == JsonToken.NULL) {
            optimizedJsonReader.skipValue();
            return null;
        }
        BundleEntry bundleEntry = new BundleEntry();
        bundleEntry.readFrom(this.gson, optimizedJsonReader, this.optimizedJsonReader);
        return bundleEntry;
    }
}
