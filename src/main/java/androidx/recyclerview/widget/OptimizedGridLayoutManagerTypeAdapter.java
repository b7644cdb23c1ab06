/*
 * Converts GridLayoutManager objects to and from JSON for Gson. toJson$1251 and fromJson$1251 on
 * the layout manager do the field work, while this adapter handles null and instance creation.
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

public class OptimizedGridLayoutManagerTypeAdapter
extends TypeAdapter
implements f {
    private Gson gson;
    private b_2 optimizedJsonReader;
    private d optimizedJsonWriter;

    public OptimizedGridLayoutManagerTypeAdapter(Gson gson, b_2 optimizedJsonReader, d optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public void write(JsonWriter writer, Object object) throws IOException {
        // Null is written as a JSON null literal; other values are cast to GridLayoutManager,
        // which throws ClassCastException for any other type.
        if (object == null) {
            writer.nullValue();
            return;
        }
        ((GridLayoutManager)object).toJson$1251(this.gson, writer, this.optimizedJsonWriter);
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        // Reading starts from a GridLayoutManager made by its no-argument constructor;
        // fromJson$1251 receives it and the same object is returned.
        GridLayoutManager gridLayoutManager = new GridLayoutManager();
        gridLayoutManager.fromJson$1251(this.gson, reader, this.optimizedJsonReader);
        return gridLayoutManager;
    }
}
