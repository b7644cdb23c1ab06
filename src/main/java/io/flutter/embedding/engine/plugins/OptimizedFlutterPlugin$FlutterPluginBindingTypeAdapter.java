/*
 * Serializes FlutterPlugin.FlutterPluginBinding for Gson by writing JSON null for null and
 * otherwise calling the binding's toJson$14. It deserializes by returning null for a JSON null, or
 * else by creating an empty binding and filling it through fromJson$14. The Gson instance and both
 * helper objects come from the constructor and are passed through unchanged.
 */
package io.flutter.embedding.engine.plugins;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.d;
import proguard.optimize.gson.f;

public class OptimizedFlutterPlugin$FlutterPluginBindingTypeAdapter
extends TypeAdapter
implements f {

    private Gson gson;
    private b_2  optimizedJsonReader;
    private d    optimizedJsonWriter;


    public OptimizedFlutterPlugin$FlutterPluginBindingTypeAdapter(Gson gson,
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
        // A null binding produces a JSON null without calling toJson$14.
        if (value == null)
        {
            out.nullValue();
            return;
        }

        FlutterPlugin.FlutterPluginBinding typedValue = (FlutterPlugin.FlutterPluginBinding)value;
        typedValue.toJson$14(gson, out, optimizedJsonWriter);
    }


    @Override
    public Object read(JsonReader in) throws IOException
    {
        if (in.peek() == JsonToken.NULL)
        {
            in.nextNull();
            return null;
        }

        // Fields of the new binding hold whatever its no-argument constructor sets until
        // fromJson$14 overwrites them from the stream.
        FlutterPlugin.FlutterPluginBinding typedValue = new FlutterPlugin.FlutterPluginBinding();
        typedValue.fromJson$14(gson, in, optimizedJsonReader);
        return typedValue;
    }
}
