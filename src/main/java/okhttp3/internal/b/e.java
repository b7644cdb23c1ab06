/*
 * Gson adapter for a_2.d whose two directions are not symmetric. Writing emits an empty object
 * whatever the value holds. Reading passes the stream to oY on a fresh instance, along with the
 * stored Gson and reader helper. JSON null maps to null both ways, so a written a_2.d always reads
 * back from {} through oY.
 */
package okhttp3.internal.b;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class e
extends TypeAdapter
implements proguard.optimize.gson._OptimizedTypeAdapter {
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    /**
     * The three collaborators are kept as given; only the read path hands any of them on.
     */
    public e(Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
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
        // The cast runs before the empty object is written, so an argument that is not an a_2.d
        // throws a ClassCastException instead of producing {}.
        a_2.d value = (a_2.d)object;
        Gson gson = this.gson;
        proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter = this.optimizedJsonWriter;
        // no fields are written: the value is serialized as an empty object
        jsonWriter.beginObject();
        jsonWriter.endObject();
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // nextNull consumes the null token so the stream moves past it before null is returned.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        a_2.d result = new a_2.d();
        result.oY(this.gson, jsonReader, this.optimizedJsonReader);
        return result;
    }
}
