package com.uc.platform.base.service.download;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.f;

/**
 * Gson adapter that writes and reads BaseNetworkConnection through its own toJson and fromJson,
 * using numeric field indices.
 */
public class OptimizedBaseNetworkConnectionTypeAdapter extends TypeAdapter
        implements f {

    private Gson gson;
    private b_2 optimizedJsonReader;
    private proguard.optimize.gson.d optimizedJsonWriter;

    public OptimizedBaseNetworkConnectionTypeAdapter(Gson gson, b_2 optimizedJsonReader, proguard.optimize.gson.d optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }


    // Methods implementing and overriding TypeAdapter.

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        // Check if we have a real object to write.
        if (value == null) {
            out.nullValue();
            return;
        }

        // Write the object.
        ((BaseNetworkConnection) value).toJson(gson, out, optimizedJsonWriter);
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        // Check if we have a null value to read.
        if (in.peek() == JsonToken.NULL) {
            // Consumes the null token so the reader stays positioned on the next value.
            in.nextNull();
            return null;
        }

        // Create and read the object.
        BaseNetworkConnection baseNetworkConnection = new BaseNetworkConnection();
        baseNetworkConnection.fromJson(gson, in, optimizedJsonReader);
        return baseNetworkConnection;
    }
}
