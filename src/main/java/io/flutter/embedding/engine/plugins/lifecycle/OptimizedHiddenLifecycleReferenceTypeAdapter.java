/*
 * Gson adapter for HiddenLifecycleReference. It writes a null reference as JSON null and otherwise
 * calls toJson$1061, which emits an object with the single lifecycle key. It reads a JSON null as
 * null and otherwise creates an empty reference and lets fromJson$1061 fill lifecycle from the
 * stream. The constructor stores the Gson instance and the two helper objects used by those calls.
 */
package io.flutter.embedding.engine.plugins.lifecycle;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.d;
import proguard.optimize.gson.f;

public class OptimizedHiddenLifecycleReferenceTypeAdapter
extends TypeAdapter
implements f {

    private Gson gson;
    private b_2  optimizedJsonReader;
    private d    optimizedJsonWriter;


    public OptimizedHiddenLifecycleReferenceTypeAdapter(Gson gson,
                                                        b_2  optimizedJsonReader,
                                                        d    optimizedJsonWriter)
    {
        this.gson                = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }


    // Implementations for TypeAdapter.

    @Override
    public void write(JsonWriter out, Object value) throws IOException
    {
        if (value == null)
        {
            out.nullValue();
            return;
        }

        HiddenLifecycleReference typedValue = (HiddenLifecycleReference)value;
        typedValue.toJson$1061(gson, out, optimizedJsonWriter);
    }


    @Override
    public Object read(JsonReader in) throws IOException
    {
        if (in.peek() == JsonToken.NULL)
        {
            in.nextNull();
            return null;
        }

        // A JSON object without key 1683 still yields a reference, but with lifecycle left null.
        HiddenLifecycleReference typedValue = new HiddenLifecycleReference();
        typedValue.fromJson$1061(gson, in, optimizedJsonReader);
        return typedValue;
    }
}
