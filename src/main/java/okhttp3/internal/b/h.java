/*
 * Gson adapter for a_2.g. JSON null maps to null in both directions. When writing, a real value
 * goes to its own pG method; when reading, pb is called on a fresh instance. Each call also passes
 * the stored Gson and the matching reader or writer helper.
 */
package okhttp3.internal.b;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class h
extends TypeAdapter
implements proguard.optimize.gson._OptimizedTypeAdapter {
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    /**
     * The three collaborators are kept as given and forwarded unchanged on every write and read.
     */
    public h(Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object object) throws IOException {
        if (object == null) {
            jsonWriter.nullValue();
            return;
        }
        // The adapter is raw, so an argument that is not an a_2.g fails here with a
        // ClassCastException.
        a_2.g value = (a_2.g)object;
        value.pG(this.gson, jsonWriter, this.optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // nextNull consumes the null token so the stream moves past it; returning without it would
        // leave the reader still on that token.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        a_2.g result = new a_2.g();
        result.pb(this.gson, jsonReader, this.optimizedJsonReader);
        return result;
    }
}
