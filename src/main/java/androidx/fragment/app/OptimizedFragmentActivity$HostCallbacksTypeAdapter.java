package androidx.fragment.app;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

/**
 * Gson adapter for FragmentActivity.HostCallbacks that leaves the object's fields to its own
 * toJson and fromJson. The Gson instance and the name reader and writer kept from the constructor
 * are passed into each call. Java null and JSON null are mapped to each other in both directions,
 * so neither side ever sees a half-built object for a null.
 */
public class OptimizedFragmentActivity$HostCallbacksTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {
    private Gson                 gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public OptimizedFragmentActivity$HostCallbacksTypeAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
        this.gson                = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public void write(JsonWriter writer, Object value) throws IOException {
        // The raw adapter receives Object; a non-null value that is not a HostCallbacks instance
        // throws ClassCastException at the cast.
        if (value == null) {
            writer.nullValue();
        } else {
            FragmentActivity.HostCallbacks callbacks = (FragmentActivity.HostCallbacks)value;
            callbacks.toJson(this.gson, writer, this.optimizedJsonWriter);
        }
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        // peek leaves the token in place, so nextNull must consume a null before returning.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        } else {
            // A new HostCallbacks from its no-argument constructor is filled in place by fromJson.
            FragmentActivity.HostCallbacks callbacks = new FragmentActivity.HostCallbacks();
            callbacks.fromJson(this.gson, reader, this.optimizedJsonReader);
            return callbacks;
        }
    }
}
