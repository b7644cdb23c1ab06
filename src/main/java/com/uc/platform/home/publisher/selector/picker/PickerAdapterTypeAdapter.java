/*
 * Converts PickerAdapter objects to and from JSON for Gson by delegating to the adapter's
 * writeFields and readFields, and maps a null adapter to a JSON null and back. The Gson instance,
 * reader and writer given to the constructor are passed on unchanged to every call.
 */
package com.uc.platform.home.publisher.selector.picker;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

@SuppressWarnings("unchecked")
public final class PickerAdapterTypeAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {

    private Gson                            gson;
    private proguard.optimize.gson._OptimizedJsonReader      optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter        optimizedJsonWriter;


    public PickerAdapterTypeAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader fieldIndexReader, proguard.optimize.gson._OptimizedJsonWriter nameWriter)
    {
        this.gson               = gson;
        this.optimizedJsonReader = fieldIndexReader;
        this.optimizedJsonWriter = nameWriter;
    }


    public final void write(JsonWriter out, Object object) throws IOException
    {
        if (object == null)
        {
            out.nullValue();
        }
        else
        {
            ((PickerAdapter)object).writeFields(gson,
                                                out,
                                                optimizedJsonWriter);
        }
    }


    public final Object read(JsonReader in) throws IOException
    {
        // A JSON null is consumed here and yields null, so readFields only ever sees an object.
        if (in.peek() == JsonToken.NULL)
        {
            in.nextNull();

            return null;
        }

        // A fresh adapter starts at its defaults (cap of 9, other fields null), which readFields
        // keeps for any field the JSON omits.
        PickerAdapter pickerAdapter = new PickerAdapter();
        pickerAdapter.readFields(gson,
                                 in,
                                 optimizedJsonReader);

        return pickerAdapter;
    }
}
