/*
 * Converts ConcatAdapterController between JSON and objects for Gson by delegating to toJson$314
 * and fromJson$314 on the controller. Null maps to JSON null when writing and back to null when
 * reading.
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

public class OptimizedConcatAdapterControllerTypeAdapter
extends TypeAdapter
implements f {
    private Gson gson;
    private b_2 optimizedJsonReader;
    private d optimizedJsonWriter;

    public OptimizedConcatAdapterControllerTypeAdapter(Gson gson, b_2 optimizedJsonReader, d optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public void write(JsonWriter writer, Object object) throws IOException {
        // Any non-null argument must be a ConcatAdapterController, or the cast throws
        // ClassCastException.
        if (object == null) {
            writer.nullValue();
            return;
        }
        ((ConcatAdapterController)object).toJson$314(this.gson, writer, this.optimizedJsonWriter);
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        // The controller is built with its no-argument constructor before fromJson$314 receives
        // it, and that same instance is what read returns.
        ConcatAdapterController concatAdapterController = new ConcatAdapterController();
        concatAdapterController.fromJson$314(this.gson, reader, this.optimizedJsonReader);
        return concatAdapterController;
    }
}
