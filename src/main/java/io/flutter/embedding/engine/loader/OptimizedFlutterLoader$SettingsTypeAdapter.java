/*
 * Lets Gson read and write FlutterLoader.Settings by deferring the object's JSON body to its own
 * toJson$1227 and fromJson$1227 methods. This class contributes only null handling, and it keeps
 * the Gson instance and the two helper objects from its constructor to pass along on each call.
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

public class OptimizedFlutterLoader$SettingsTypeAdapter
extends TypeAdapter
implements f {

    private Gson gson;
    private b_2  optimizedJsonReader;
    private d    optimizedJsonWriter;


    public OptimizedFlutterLoader$SettingsTypeAdapter(Gson gson,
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
        // For null, the value's methods are skipped entirely and a bare JSON null is written.
        if (value == null)
        {
            out.nullValue();
            return;
        }

        FlutterLoader.Settings typedValue = (FlutterLoader.Settings)value;
        typedValue.toJson$1227(gson, out, optimizedJsonWriter);
    }


    @Override
    public Object read(JsonReader in) throws IOException
    {
        // peek looks at the next token without consuming it, so nextNull is still needed to step
        // over the null.
        if (in.peek() == JsonToken.NULL)
        {
            in.nextNull();
            return null;
        }

        FlutterLoader.Settings typedValue = new FlutterLoader.Settings();
        typedValue.fromJson$1227(gson, in, optimizedJsonReader);
        return typedValue;
    }
}
