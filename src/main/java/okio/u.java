/*
 * Gives Gson an adapter for ByteString.a_2 whose two directions differ: write turns any non-null
 * value into an empty object {}, while read returns null for a JSON null or otherwise a new
 * ByteString.a_2 passed through pN.
 */
package okio;

import com.google.gson.stream.JsonToken;

import java.io.IOException;

public final class u extends com.google.gson.TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
    private com.google.gson.Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public u(com.google.gson.Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(com.google.gson.stream.JsonWriter dest, Object obj) throws IOException {
        if (obj == null) {
            dest.nullValue();
            return;
        }
        ByteString.a_2 value = (ByteString.a_2) obj;
        com.google.gson.Gson gson = this.gson;
        proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter = this.optimizedJsonWriter;
        // beginObject followed directly by endObject yields {}, so serializing and then
        // deserializing passes pN an empty object.
        dest.beginObject();
        dest.endObject();
    }

    @Override
    public final Object read(com.google.gson.stream.JsonReader src) throws IOException {
        // Skipping the null token keeps the reader positioned after it for the caller.
        if (src.peek() == JsonToken.NULL) {
            src.skipValue();
            return null;
        }
        ByteString.a_2 value = new ByteString.a_2();
        value.pN(this.gson, src, this.optimizedJsonReader);
        return value;
    }
}
