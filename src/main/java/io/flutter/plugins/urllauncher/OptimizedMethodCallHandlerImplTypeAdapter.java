/*
 * Converts MethodCallHandlerImpl objects to and from JSON by handing the field work to the
 * object's own toJson$1233 and fromJson$1233 methods, and deals only with null itself. The
 * constructor stores three collaborators, which are later passed unchanged into every write and
 * read call.
 */
package io.flutter.plugins.urllauncher;

import com.google.gson.d;
import com.google.gson.m;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.a_2;

import java.io.IOException;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.f;

/**
 * Optimized implementation of a TypeAdapter for the
 * {@link MethodCallHandlerImpl} class.
 */
public class OptimizedMethodCallHandlerImplTypeAdapter extends m implements f
{
    private d          gson;
    private b_2       optimizedJsonReader;
    private proguard.optimize.gson.d optimizedJsonWriter;


    public OptimizedMethodCallHandlerImplTypeAdapter(d    gson,
                                                     b_2 optimizedJsonReader,
                                                     proguard.optimize.gson.d optimizedJsonWriter)
    {
        this.gson                = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }


    // Implementations for TypeAdapter.

    public void write(com.google.gson.stream.b_2 jsonWriter, Object object) throws IOException
    {
        // A null object takes the separate yG branch, so toJson$1233 is only ever called on a
        // non-null instance.
        if (object == null)
        {
            jsonWriter.yG();
        }

        else
        {
            ((MethodCallHandlerImpl)object).toJson$1233(gson, jsonWriter, optimizedJsonWriter);
        }
    }


    public Object read(a_2 jsonReader) throws IOException
    {
        // On a JsonToken.NULL token no instance is built; any other token leads to a new, empty
        // object filled from the stream.
        if (jsonReader.yw() == JsonToken.NULL)
        {
            jsonReader.hz();

            return null;
        }
        else
        {
            MethodCallHandlerImpl methodCallHandlerImpl = new MethodCallHandlerImpl();
            methodCallHandlerImpl.fromJson$1233(gson, jsonReader, optimizedJsonReader);

            return methodCallHandlerImpl;
        }
    }
}
