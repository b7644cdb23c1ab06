/*
 * A Gson TypeAdapter that hands PublishInfoData to the class's own writeTo and readFrom, passing
 * along the Gson instance and the optimized reader and writer it was built with. It handles only
 * the top-level null itself: a null object is written as JSON null, and a JSON null is read back
 * as null without creating an instance. As a raw adapter it casts its argument, so writing an
 * object that is not a PublishInfoData throws ClassCastException.
 */
package com.uc.platform.home.publisher.publish.info.item.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class PublishInfoDataTypeAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter
{
    /**
     * These three values are set once in the constructor and passed into each writeTo and readFrom
     * call.
     */
    private Gson                          gson;
    private proguard.optimize.gson._OptimizedJsonReader    optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter      optimizedJsonWriter;


    public PublishInfoDataTypeAdapter(Gson                          gson,
                                      proguard.optimize.gson._OptimizedJsonReader    optimizedJsonReader,
                                      proguard.optimize.gson._OptimizedJsonWriter      optimizedJsonWriter)
    {
        this.gson                = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }


    // Implementations for TypeAdapter.

    public final void write(JsonWriter jsonWriter, Object object) throws IOException
    {
        // Is the object null?
        if (object == null)
        {
            // Write null and return.
            jsonWriter.nullValue();
            return;
        }


        // Write an object.
        ((PublishInfoData)object).writeTo(gson, jsonWriter, optimizedJsonWriter);
    }


    /**
     * Each non-null read builds a fresh PublishInfoData, so fields missing from the JSON keep the
     * class defaults: infoType 0 and elements null.
     */
    public final Object read(JsonReader jsonReader) throws IOException
    {
        // Is the object null?
        if (jsonReader.peek() == JsonToken.NULL)
        {
            // Skip the null value and return null.
            jsonReader.skipValue();
            return null;
        }


        // Create and read an object.
        PublishInfoData PublishInfoData = new PublishInfoData();
        // readFrom consumes the whole object, braces included, so the reader is positioned after
        // it when this returns.
        PublishInfoData.readFrom(gson, jsonReader, optimizedJsonReader);

        return PublishInfoData;
    }
}
