/*
 * Converts FlutterApplicationInfo to and from JSON for Gson, handling only the null case here.
 * Every other value, together with the stored Gson, the stream and one of the helpers passed to
 * the constructor, goes to the object's own toJson$745 or fromJson$745. Each field is assigned
 * once in the constructor and only read afterwards.
 */
package io.flutter.embedding.engine.loader;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.d;
import proguard.optimize.gson.f;

public class OptimizedFlutterApplicationInfoTypeAdapter
extends TypeAdapter
implements f {

    private Gson gson;
    private b_2  optimizedJsonReader;
    private d    optimizedJsonWriter;


    public OptimizedFlutterApplicationInfoTypeAdapter(Gson gson,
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

        // Any non-null value of another type fails this cast with a ClassCastException before
        // anything is written.
        FlutterApplicationInfo typedValue = (FlutterApplicationInfo)value;
        typedValue.toJson$745(gson, out, optimizedJsonWriter);
    }


    @Override
    public Object read(JsonReader in) throws IOException
    {
        if (in.peek() == JsonToken.NULL)
        {
            // nextNull consumes the null token, so the reader is left past this value.
            in.nextNull();
            return null;
        }

        FlutterApplicationInfo typedValue = new FlutterApplicationInfo();
        typedValue.fromJson$745(gson, in, optimizedJsonReader);
        return typedValue;
    }
}
