package com.uc.platform.home.publisher.publish.ugc.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson adapter for DeviceInfo; the object writes and reads its own fields through the shared name
 * tables.
 */
public final class UgcExtraDataTypeAdapter extends TypeAdapter implements proguard.optimize.gson.f {
    private Gson gson;
    private proguard.optimize.gson.b_2 optimizedJsonReader;
    private proguard.optimize.gson.d optimizedJsonWriter;

    public UgcExtraDataTypeAdapter(Gson ygson, proguard.optimize.gson.b_2 optimizedJsonReader,
            proguard.optimize.gson.d optimizedJsonWriter) {
        this.gson = ygson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter writer, Object obj) throws IOException {
        // A null DeviceInfo is written as JSON null rather than as an empty object.
        if (obj == null) {
            writer.Bp();
            return;
        }
        ((DeviceInfo) obj).writeFields(gson, writer, optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        // A JSON null is consumed and mapped to null, so no DeviceInfo is built for it.
        if (reader.Bf() == JsonToken.NULL) {
            reader.ko();
            return null;
        }
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.readFields(gson, reader, optimizedJsonReader);
        return deviceInfo;
    }
}
