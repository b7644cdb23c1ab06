/*
 * Reads and writes ConcatAdapter objects for Gson. The adapter deals with JSON null itself and
 * hands every other value to the ConcatAdapter's toJson$170 or fromJson$170. Each call also
 * receives the stored Gson instance and the reader or writer helper.
 */
package androidx.recyclerview.widget;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.d;
import proguard.optimize.gson.f;

public class OptimizedConcatAdapterTypeAdapter
extends TypeAdapter
implements f {
    private Gson gson;
    private b_2 optimizedJsonReader;
    private d optimizedJsonWriter;

    public OptimizedConcatAdapterTypeAdapter(Gson gson, b_2 optimizedJsonReader, d optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public void write(JsonWriter writer, Object object) throws IOException {
        if (object == null) {
            writer.nullValue();
            return;
        }
        ((ConcatAdapter)object).toJson$170(this.gson, writer, this.optimizedJsonWriter);
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        // The null token is consumed before returning null, so the stream is left just past it.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        // A new ConcatAdapter from the no-argument constructor is passed to fromJson$170 and then
        // returned.
        ConcatAdapter concatAdapter = new ConcatAdapter();
        concatAdapter.fromJson$170(this.gson, reader, this.optimizedJsonReader);
        return concatAdapter;
    }
}
