/*
 * A Gson TypeAdapter for PublishInfoElement that turns a null object into JSON null and back, and
 * otherwise calls writeElement and readElement. Because writeElement is final and calls only
 * writeFields, a PublishFoodElement passed here is written with only layoutType and visible.
 */
package com.uc.platform.home.publisher.publish.info.item.element;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class PublishInfoElementTypeAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter
{
    private Gson                          gson;
    private proguard.optimize.gson._OptimizedJsonReader    optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter      optimizedJsonWriter;


    public PublishInfoElementTypeAdapter(Gson                          gson,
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
        ((PublishInfoElement)object).writeElement(gson, jsonWriter, optimizedJsonWriter);
    }


    /**
     * Always creates the base class, so subclass keys in the JSON, such as PublishFoodElement's,
     * are skipped by readField and lost.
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
        PublishInfoElement PublishInfoElement = new PublishInfoElement();
        // readElement consumes the whole object, braces included.
        PublishInfoElement.readElement(gson, jsonReader, optimizedJsonReader);

        return PublishInfoElement;
    }
}
