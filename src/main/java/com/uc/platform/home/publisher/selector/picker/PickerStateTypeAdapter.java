/*
 * Converts PickerFragment objects to and from JSON for Gson, mapping null to a JSON null and back.
 * Writing calls the fragment's writeFields7 and reading builds a new PickerFragment and calls its
 * readFields, so a round trip goes through two different PickerFragment methods.
 */
package com.uc.platform.home.publisher.selector.picker;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

@SuppressWarnings("unchecked")
public final class PickerStateTypeAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {

    private Gson                            gson;
    private proguard.optimize.gson._OptimizedJsonReader      optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter        optimizedJsonWriter;


    public PickerStateTypeAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader fieldIndexReader, proguard.optimize.gson._OptimizedJsonWriter nameWriter)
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
            ((PickerFragment)object).writeFields7(gson,
                                                  out,
                                                  optimizedJsonWriter);
        }
    }


    public final Object read(JsonReader in) throws IOException
    {
        // A JSON null is consumed here and yields null, so readFields always starts at an object.
        if (in.peek() == JsonToken.NULL)
        {
            in.nextNull();

            return null;
        }

        // Fields the JSON omits keep whatever values a new PickerFragment starts with.
        PickerFragment pickerFragment = new PickerFragment();
        pickerFragment.readFields(gson,
                                  in,
                                  optimizedJsonReader);

        return pickerFragment;
    }
}
