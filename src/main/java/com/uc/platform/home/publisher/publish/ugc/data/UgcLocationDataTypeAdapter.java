/*
 * Despite the class name, this adapter reads and writes ChannelInfo objects through their
 * writeFields and readFields. The Gson instance and optimized reader and writer stored by the
 * constructor are forwarded unchanged on every call. A null value is written as JSON null, and a
 * JSON null is read back as null.
 */
package com.uc.platform.home.publisher.publish.ugc.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class UgcLocationDataTypeAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public UgcLocationDataTypeAdapter(Gson ygson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
            proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = ygson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter writer, Object obj) throws IOException {
        // Null objects produce JSON null. Any other value is cast to ChannelInfo and throws
        // ClassCastException if it is of another type.
        if (obj == null) {
            writer.nullValue();
            return;
        }
        ((ChannelInfo) obj).writeFields(this.gson, writer, this.optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        // skipValue consumes a null token, and null is returned without creating a ChannelInfo.
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        ChannelInfo channelInfo = new ChannelInfo();
        channelInfo.readFields(this.gson, reader, this.optimizedJsonReader);
        return channelInfo;
    }
}
