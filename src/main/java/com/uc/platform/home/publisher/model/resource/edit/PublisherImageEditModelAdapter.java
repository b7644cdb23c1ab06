/*
 * Connects Gson's TypeAdapter to PublisherImageEditModel. write hands a non-null model to its
 * toJson, and read builds a new model and fills it through fromJson. Both pass along the Gson
 * instance and the index-based reader and writer given at construction. A JSON null maps to a Java
 * null in both directions.
 */
package com.uc.platform.home.publisher.model.resource.edit;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

// Proguarded GSON Meta Adapter for:
// com.uc.platform.home.publisher.model.resource.edit.PublisherImageEditModel
public final class PublisherImageEditModelAdapter extends TypeAdapter
                                           implements _OptimizedTypeAdapter
{
    /**
     * Set once in the constructor and passed unchanged into every toJson and fromJson call; the
     * adapter keeps no other state.
     */
    private Gson                 gson;
    private _OptimizedJsonReader                  optimizedJsonReader;
    private _OptimizedJsonWriter                    optimizedJsonWriter;


    public PublisherImageEditModelAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter)
    {
        this.gson                 = gson;
        this.optimizedJsonReader  = optimizedJsonReader;
        this.optimizedJsonWriter  = optimizedJsonWriter;
    }


    @Override
    public final void write(JsonWriter writer, Object object)
    throws IOException
    {
        if (object == null)
        {
            writer.nullValue();
        }
        else
        {
            // The raw TypeAdapter accepts any Object, so handing in a value of another class
            // throws ClassCastException here.
            PublisherImageEditModel typedValue = (PublisherImageEditModel)object;

            ((com.uc.platform.home.publisher.model.resource.edit.PublisherImageEditModel)typedValue).toJson(gson,
                    writer,
                    optimizedJsonWriter);
        }
    }


    @Override
    public final Object read(JsonReader reader)
    throws IOException
    {
        if (reader.peek() == JsonToken.NULL)
        {
            // Consuming the null token moves the reader past it, so the enclosing read can go on
            // with the next value.
            reader.skipValue();

            return null;
        }

        // Starting from a new instance means keys missing from the JSON keep the class defaults,
        // for example 0.0 for the four edges.
        PublisherImageEditModel typedValue = new PublisherImageEditModel();

        ((com.uc.platform.home.publisher.model.resource.edit.PublisherImageEditModel)typedValue).fromJson(gson,
                reader,
                optimizedJsonReader);

        return typedValue;
    }
}
