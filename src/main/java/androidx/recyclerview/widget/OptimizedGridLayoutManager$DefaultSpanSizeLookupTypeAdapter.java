/*
 * Gson adapter for GridLayoutManager.DefaultSpanSizeLookup. Writing emits JSON null for a null
 * reference and otherwise calls the lookup's toJson$1207. Reading returns null for a JSON null and
 * otherwise creates a new lookup and calls fromJson$1207 on it. The Gson instance and the reader
 * and writer helpers from the constructor are passed through to those methods unchanged.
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

public class OptimizedGridLayoutManager$DefaultSpanSizeLookupTypeAdapter extends TypeAdapter implements f {

    private Gson gson;
    private b_2 optimizedJsonReader;
    private d optimizedJsonWriter;

    public OptimizedGridLayoutManager$DefaultSpanSizeLookupTypeAdapter(Gson gson, b_2 optimizedJsonReader, d optimizedJsonWriter) {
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
        ((GridLayoutManager.DefaultSpanSizeLookup)object).toJson$1207(this.gson, writer, this.optimizedJsonWriter);
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        // nextNull must run so the reader advances past the null before the method returns.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        GridLayoutManager.DefaultSpanSizeLookup defaultSpanSizeLookup = new GridLayoutManager.DefaultSpanSizeLookup();
        defaultSpanSizeLookup.fromJson$1207(this.gson, reader, this.optimizedJsonReader);
        return defaultSpanSizeLookup;
    }
}
