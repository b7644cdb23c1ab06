/*
 * Converts DispatchQueue objects to and from JSON for Gson by calling the object's own toJson and
 * fromJson. The Gson instance and the reader and writer helpers from the constructor are passed
 * along unchanged with every call. Null maps to a JSON null both ways before the object code runs.
 */
package androidx.lifecycle;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.d;
import proguard.optimize.gson.f;

/**
 * Json serialization/deserialization adapter for DispatchQueue.
 */
public class OptimizedDispatchQueueTypeAdapter
extends TypeAdapter
implements f {

    private Gson gson;
    private b_2 optimizedJsonReader;
    private d optimizedJsonWriter;

    public OptimizedDispatchQueueTypeAdapter(Gson gson, b_2 optimizedJsonReader, d optimizedJsonWriter) {
        this.gson                 = gson;
        this.optimizedJsonReader  = optimizedJsonReader;
        this.optimizedJsonWriter  = optimizedJsonWriter;
    }

    @Override
    public void write(final JsonWriter writer,
                      final Object value) throws IOException {
        // Null is written as a JSON null literal.
        if(value == null) {
            writer.nullValue();
            return;
        }
        ((DispatchQueue) value).toJson(gson, writer, optimizedJsonWriter);
    }

    @Override
    public Object read(final JsonReader reader) throws IOException {
        // A null token is consumed and yields null instead of an empty object.
        if (reader.peek() == com.google.gson.stream.JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        // Constructed empty, then filled by fromJson.
        DispatchQueue object = new DispatchQueue();
        object.fromJson(gson, reader, optimizedJsonReader);

        return object;
    }

}
