package com.uc.platform.home.publisher.publish.info.item.element;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Writes and reads TopicElement through its writeTopicJson and readTopicJson methods.
 */
public final class SubInfoElementTypeAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter
{
    private Gson                          gson;
    private proguard.optimize.gson._OptimizedJsonReader    optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter      optimizedJsonWriter;


    public SubInfoElementTypeAdapter(Gson                          gson,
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
        ((TopicElement)object).writeTopicJson(gson, jsonWriter, optimizedJsonWriter);
    }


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
        TopicElement TopicElement = new TopicElement();
        TopicElement.readTopicJson(gson, jsonReader, optimizedJsonReader);

        return TopicElement;
    }
}
