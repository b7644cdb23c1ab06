/*
 * Converts LinearLayoutManager.LayoutChunkResult to and from JSON for Gson. The adapter writes
 * JSON null for null and otherwise calls the result's toJson$781. It reads JSON null back as null
 * and otherwise hands a new instance to fromJson$781. The constructor's Gson instance and reader
 * and writer helpers are passed to both methods unchanged.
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

public class OptimizedLinearLayoutManager$LayoutChunkResultTypeAdapter extends TypeAdapter implements f {

    private Gson gson;
    private b_2 optimizedJsonReader;
    private d optimizedJsonWriter;

    public OptimizedLinearLayoutManager$LayoutChunkResultTypeAdapter(Gson gson, b_2 optimizedJsonReader, d optimizedJsonWriter) {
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
        ((LinearLayoutManager.LayoutChunkResult)object).toJson$781(this.gson, writer, this.optimizedJsonWriter);
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        // Calling nextNull advances past the null token, so the next value in the stream is read
        // from the right place.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        LinearLayoutManager.LayoutChunkResult layoutChunkResult = new LinearLayoutManager.LayoutChunkResult();
        layoutChunkResult.fromJson$781(this.gson, reader, this.optimizedJsonReader);
        return layoutChunkResult;
    }
}
