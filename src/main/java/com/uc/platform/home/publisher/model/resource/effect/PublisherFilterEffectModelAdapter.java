/*
 * Connects Gson's TypeAdapter to PublisherFilterEffectModel. write hands a non-null model to its
 * toJson, and read builds a new model and fills it through fromJson. Both use the Gson instance
 * and the index-based reader and writer given at construction, and JSON null and Java null map to
 * each other both ways.
 */
package com.uc.platform.home.publisher.model.resource.effect;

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
// com.uc.platform.home.publisher.model.resource.effect.PublisherFilterEffectModel
public final class PublisherFilterEffectModelAdapter extends TypeAdapter
                                              implements _OptimizedTypeAdapter
{
    /**
     * Stored once by the constructor and passed unchanged into each toJson and fromJson call.
     */
    private Gson                 gson;
    private _OptimizedJsonReader                  optimizedJsonReader;
    private _OptimizedJsonWriter                    optimizedJsonWriter;


    public PublisherFilterEffectModelAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter)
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
            // The raw TypeAdapter takes Object, so a value of any other class throws
            // ClassCastException here.
            PublisherFilterEffectModel typedValue = (PublisherFilterEffectModel)object;

            ((com.uc.platform.home.publisher.model.resource.effect.PublisherFilterEffectModel)typedValue).toJson(gson,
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
            // Consuming the null token leaves the reader at the next value before null is
            // returned.
            reader.skipValue();

            return null;
        }

        // Keys missing from the JSON keep this instance's defaults: a null path and name, and a
        // degree of 1.0.
        PublisherFilterEffectModel typedValue = new PublisherFilterEffectModel();

        ((com.uc.platform.home.publisher.model.resource.effect.PublisherFilterEffectModel)typedValue).fromJson(gson,
                reader,
                optimizedJsonReader);

        return typedValue;
    }
}
