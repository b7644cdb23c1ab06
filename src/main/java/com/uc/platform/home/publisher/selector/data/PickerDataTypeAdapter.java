/*
 * Connects Gson to PickerData. Write and read handle a JSON null themselves. Every non-null value
 * goes to the object's own toJson or fromJson, together with the Gson instance and the
 * numeric-name writer or reader that the constructor captured.
 */
package com.uc.platform.home.publisher.selector.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

public final class PickerDataTypeAdapter
    extends TypeAdapter
    implements _OptimizedTypeAdapter
{
    /**
     * Passed into PickerData so that nested values can look up their own Gson adapters while being
     * written or read.
     */
    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public PickerDataTypeAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj)
        throws IOException
    {
        // A null object becomes a JSON null literal, so toJson is only ever called on a real
        // PickerData instance.
        if(obj == null)
        {
            jsonWriter.nullValue();
        } else
        {
            PickerData pickerData = (PickerData)obj;
            pickerData.toJson(gson, jsonWriter, optimizedJsonWriter);
        }
    }

    @Override
    public final Object read(JsonReader jsonReader)
        throws IOException
    {
        // nextNull consumes the null token so the reader moves past it. Any other token starts an
        // object that fromJson fills into a freshly constructed PickerData.
        if(jsonReader.peek() == JsonToken.NULL)
        {
            jsonReader.nextNull();
            return null;
        }
        PickerData pickerData = new PickerData();
        pickerData.fromJson(gson, jsonReader, optimizedJsonReader);
        return pickerData;
    }
}
