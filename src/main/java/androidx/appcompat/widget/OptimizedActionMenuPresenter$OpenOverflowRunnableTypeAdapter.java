/*
 * Gson adapter for ActionMenuPresenter.OpenOverflowRunnable in which the runnable's toJson$1155
 * and fromJson$1155 do the actual field conversion. The adapter covers the null case both ways and
 * creates the object that reading fills. The constructor's Gson object and helpers are stored once
 * and passed on each call, and write casts its argument, so any other type fails with a
 * ClassCastException.
 */
package androidx.appcompat.widget;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.d;
import proguard.optimize.gson.f;

public class OptimizedActionMenuPresenter$OpenOverflowRunnableTypeAdapter
extends TypeAdapter
implements f
{
    /**
     * Assigned only by the constructor; read uses gson and optimizedJsonReader, write uses gson
     * and optimizedJsonWriter.
     */
    private Gson gson;
    private b_2  optimizedJsonReader;
    private d    optimizedJsonWriter;


    public OptimizedActionMenuPresenter$OpenOverflowRunnableTypeAdapter(Gson gson,
                                                                        b_2  jsonReader,
                                                                        d    jsonWriter)
    {
        this.gson               = gson;
        this.optimizedJsonReader = jsonReader;
        this.optimizedJsonWriter = jsonWriter;
    }

    // Implementations for TypeAdapter.

    @Override
    public void write(JsonWriter out, Object object) throws IOException
    {
        // Check if the object is null, and handle that case.
        if (object == null)
        {
            // Emitting JSON null here keeps toJson$1155 from being called on a null reference.
            out.nullValue();
        }
        else
        {
            // Write the object.
            ((ActionMenuPresenter.OpenOverflowRunnable)object).toJson$1155(gson, out, optimizedJsonWriter);
        }
    }

    @Override
    public Object read(JsonReader in) throws IOException
    {
        // Check if the JSON representation is null, and handle that case.
        if (in.peek() == JsonToken.NULL)
        {
            // The null token is consumed so the reader does not stay positioned on it after this
            // adapter returns.
            in.nextNull();

            return null;
        }

        // Read the object.
        ActionMenuPresenter.OpenOverflowRunnable object =
        new ActionMenuPresenter.OpenOverflowRunnable();

        // fromJson$1155 reads the object's fields from the stream into the instance just created.
        object.fromJson$1155(gson, in, optimizedJsonReader);

        return object;
    }
}
