package com.uc.platform.home.publisher.publish.ugc.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson adapter for ChannelInfo; the object writes and reads its own fields through the shared name
 * tables.
 */
public final class UgcLocationDataTypeAdapter extends TypeAdapter implements proguard.optimize.gson.f {
    private Gson gson;
    private proguard.optimize.gson.b_2 optimizedJsonReader;
    private proguard.optimize.gson.d optimizedJsonWriter;

    public UgcLocationDataTypeAdapter(Gson ygson, proguard.optimize.gson.b_2 optimizedJsonReader,
            proguard.optimize.gson.d optimizedJsonWriter) {
        this.gson = ygson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter writer, Object obj) throws IOException {
        // A null ChannelInfo is written as JSON null, which read turns back into null.
        if (obj == null) {
            writer.Bp();
            return;
        }
        ((ChannelInfo) obj).writeFields(this.gson, writer, this.optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        // Consumes a JSON null and returns null, so no empty ChannelInfo is created.
        if (reader.Bf() == JsonToken.NULL) {
            reader.ko();
            return null;
        }
        ChannelInfo channelInfo = new ChannelInfo();
        channelInfo.readFields(this.gson, reader, this.optimizedJsonReader);
        return channelInfo;
    }
}
