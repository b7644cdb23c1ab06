/*
 * Raw Gson TypeAdapter that delegates LocationService serialization to the object's own
 * writeFields and readFields. It passes along the Gson instance and the index-based name reader
 * and writer it was constructed with. Null maps to JSON null in both directions.
 */
package com.uc.platform.app.feature.location;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedTypeAdapter;

public final class LocationServiceTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {
    @Override
    public final void write(JsonWriter jsonWriter, Object object) throws IOException {
        // A null object becomes JSON null without calling writeFields.
        if (object == null) {
            jsonWriter.nullValue();
            return;
        }
        ((LocationService) object).writeFields(gson, jsonWriter, optimizedJsonWriter);
    }
    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            // skipValue consumes the null token so the reader stays positioned for the caller.
            jsonReader.skipValue();
            return null;
        }
        // The no-argument constructor creates no location client and no listener list; only fields
        // present in the JSON get values.
        LocationService locationService = new LocationService();
        ((LocationService) locationService).readFields(gson, jsonReader, optimizedJsonReader);
        return locationService;
    }

    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    /**
     * Constructs a new type adapter for the given type, building on the
     * given Gson instance and using the given optimized json readers/writers.
     */
    public LocationServiceTypeAdapter(Gson gson,
                                 proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
                                 proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson                = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }
}
