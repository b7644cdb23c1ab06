/*
 * Converts LinearLayoutManager.SavedState to and from JSON for Gson. It delegates to the state's
 * toJson$348 and fromJson$348 and handles only null values and instance creation here.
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

public class OptimizedLinearLayoutManager$SavedStateTypeAdapter
extends TypeAdapter
implements f {
    private Gson gson;
    private b_2 optimizedJsonReader;
    private d optimizedJsonWriter;

    public OptimizedLinearLayoutManager$SavedStateTypeAdapter(Gson gson, b_2 optimizedJsonReader, d optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public void write(JsonWriter writer, Object object) throws IOException {
        // A null reference is emitted as JSON null; other values must be SavedState or the cast
        // throws ClassCastException.
        if (object == null) {
            writer.nullValue();
            return;
        }
        ((LinearLayoutManager.SavedState)object).toJson$348(this.gson, writer, this.optimizedJsonWriter);
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        // The null token is consumed with nextNull before returning, so the reader does not see it
        // again.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        // The no-argument constructor supplies the instance that fromJson$348 receives and read
        // returns.
        LinearLayoutManager.SavedState savedState = new LinearLayoutManager.SavedState();
        savedState.fromJson$348(this.gson, reader, this.optimizedJsonReader);
        return savedState;
    }
}
