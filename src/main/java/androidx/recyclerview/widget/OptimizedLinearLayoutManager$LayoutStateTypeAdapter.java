/*
 * Serializes LinearLayoutManager.LayoutState for Gson, separately from the adapter for the
 * unqualified LayoutState type. It delegates to toJson$1388 and fromJson$1388 on the state object
 * while handling JSON null itself.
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

public class OptimizedLinearLayoutManager$LayoutStateTypeAdapter extends TypeAdapter implements f {

    private Gson gson;
    private b_2 optimizedJsonReader;
    private d optimizedJsonWriter;

    public OptimizedLinearLayoutManager$LayoutStateTypeAdapter(Gson gson, b_2 optimizedJsonReader, d optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public void write(JsonWriter writer, Object object) throws IOException {
        // Null goes out as JSON null; any other value is cast to LinearLayoutManager.LayoutState,
        // so an instance of the other LayoutState class would fail the cast here.
        if (object == null) {
            writer.nullValue();
            return;
        }
        ((LinearLayoutManager.LayoutState)object).toJson$1388(this.gson, writer, this.optimizedJsonWriter);
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        // A fresh instance is passed to fromJson$1388 and then returned.
        LinearLayoutManager.LayoutState layoutState = new LinearLayoutManager.LayoutState();
        layoutState.fromJson$1388(this.gson, reader, this.optimizedJsonReader);
        return layoutState;
    }
}
