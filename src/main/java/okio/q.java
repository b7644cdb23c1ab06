/*
 * Adapts d to Gson: nulls are written and read as JSON null here, and all other values go through
 * d's qa on write and pI on a newly built d on read, sharing this adapter's Gson and optimized
 * helpers.
 */
package okio;

import com.google.gson.stream.JsonToken;

import java.io.IOException;

public final class q extends com.google.gson.TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
    private com.google.gson.Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public q(com.google.gson.Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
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
        ((d) obj).qa(this.gson, dest, this.optimizedJsonWriter);
    }

    @Override
    public final Object read(com.google.gson.stream.JsonReader src) throws IOException {
        // Peeking first leaves the stream untouched for pI when the value is not null; skipValue
        // then consumes only the null token.
        if (src.peek() == JsonToken.NULL) {
            src.skipValue();
            return null;
        }
        d value = new d();
        value.pI(this.gson, src, this.optimizedJsonReader);
        return value;
    }
}
