/*
 * Plugs ByteString into Gson: a null reference maps to JSON null both ways, and other values are
 * written by the object's toJson$426 and read by calling fromJson$426 on a newly constructed
 * ByteString with the same Gson and optimized helper.
 */
package okio;

import com.google.gson.stream.JsonToken;

import java.io.IOException;

public final class v extends com.google.gson.TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
    private com.google.gson.Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public v(com.google.gson.Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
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
        ((ByteString) obj).toJson$426(this.gson, dest, this.optimizedJsonWriter);
    }

    @Override
    public final Object read(com.google.gson.stream.JsonReader src) throws IOException {
        // Checking peek before constructing means a JSON null never creates a ByteString;
        // skipValue then advances past the null token.
        if (src.peek() == JsonToken.NULL) {
            src.skipValue();
            return null;
        }
        ByteString byteString = new ByteString();
        byteString.fromJson$426(this.gson, src, this.optimizedJsonReader);
        return byteString;
    }
}
