/*
 * Despite the class name, this adapter serializes DeviceInfo objects through their writeFields and
 * readFields. The Gson instance and optimized reader and writer are captured once in the
 * constructor and handed to every call. Null objects and JSON nulls map onto each other without
 * creating an instance.
 */
package com.uc.platform.home.publisher.publish.ugc.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class UgcExtraDataTypeAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public UgcExtraDataTypeAdapter(Gson ygson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
            proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = ygson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter writer, Object obj) throws IOException {
        // A null writes JSON null. Other values are cast to DeviceInfo and fail with
        // ClassCastException if they are something else.
        if (obj == null) {
            writer.nullValue();
            return;
        }
        ((DeviceInfo) obj).writeFields(gson, writer, optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        // A JSON null is skipped and gives null. Otherwise a fresh DeviceInfo is filled from the
        // reader.
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.readFields(gson, reader, optimizedJsonReader);
        return deviceInfo;
    }
}
