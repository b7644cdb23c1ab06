package com.uc.application.plworker.bundle;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson adapter for BundleInfo. It passes field handling to writeFields and readFields,
 * along with the index helpers given to the constructor.
 */
public final class BundleInfoTypeAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public BundleInfoTypeAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter optimizedJsonWriter, Object obj) throws IOException {
        // A null bundle is written as JSON null. Any non-BundleInfo object fails the
        // cast.
        if (obj == null) {
            optimizedJsonWriter.nullValue();
        } else {
            ((BundleInfo) obj).writeFields(this.gson, optimizedJsonWriter, this.optimizedJsonWriter);
        }
    }

    @Override
    public final Object read(JsonReader optimizedJsonReader) throws IOException {
        // A JSON null is consumed and read back as null, not as an empty bundle.
        if (optimizedJsonReader.peek() == JsonToken.NULL) {
            optimizedJsonReader.skipValue();
            return null;
        }
        BundleInfo bundleInfo = new BundleInfo();
        bundleInfo.readFields(this.gson, optimizedJsonReader, this.optimizedJsonReader);
        return bundleInfo;
    }
}
