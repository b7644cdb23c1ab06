/*
 * Plugs OfflineConfig into Gson as a TypeAdapter. It stores the Gson instance and the optimized
 * reader and writer passed in, maps JSON null to a null config in both directions, and otherwise
 * delegates to writeConfig and readConfig on the config object.
 */
package com.uc.cache.offline;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class OfflineConfigAdapter
        extends TypeAdapter
        implements proguard.optimize.gson._OptimizedTypeAdapter {
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;


    public OfflineConfigAdapter(Gson gson,
            proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
            proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        super();
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter writer, Object value)
            throws IOException {
        if(value == null) {
            writer.nullValue();
            return;
        }

        ((OfflineConfig)value).writeConfig(this.gson, writer, this.optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader reader)
            throws IOException {
        // The null token is consumed here so the stream stays in step for whatever value follows.
        if(reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }


        // Each read starts from a fresh config, so fields missing from the JSON keep the
        // constructor's defaults, such as the "h5offline" bundle type and mValid set to true.
        OfflineConfig config = new OfflineConfig();
        config.readConfig(this.gson, reader, this.optimizedJsonReader);
        return config;
    }
}
