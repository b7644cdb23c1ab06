/*
 * Connects Gson's TypeAdapter to PublisherEffectModel. write hands a non-null model to its toJson,
 * and read builds an empty model and fills it through fromJson. JSON null and Java null map to
 * each other both ways. The Gson, reader and writer given at construction go to every call, so the
 * nested filter model is looked up through that same Gson instance.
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
// com.uc.platform.home.publisher.model.resource.effect.PublisherEffectModel
public final class PublisherEffectModelAdapter extends TypeAdapter
                                        implements _OptimizedTypeAdapter
{
    /**
     * Kept for the life of the adapter and forwarded unchanged; no other state is held.
     */
    private Gson                 gson;
    private _OptimizedJsonReader                  optimizedJsonReader;
    private _OptimizedJsonWriter                    optimizedJsonWriter;


    public PublisherEffectModelAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter)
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
            // Because the raw TypeAdapter takes Object, a value of any other class throws
            // ClassCastException at this cast.
            PublisherEffectModel typedValue = (PublisherEffectModel)object;

            ((com.uc.platform.home.publisher.model.resource.effect.PublisherEffectModel)typedValue).toJson(gson,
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
            // Skipping the null token advances the reader before null is returned.
            reader.skipValue();

            return null;
        }

        // A new instance already holds a default filter model, so reading {} gives a non-null
        // filter model whose degree is 1.0.
        PublisherEffectModel typedValue = new PublisherEffectModel();

        ((com.uc.platform.home.publisher.model.resource.effect.PublisherEffectModel)typedValue).fromJson(gson,
                reader,
                optimizedJsonReader);

        return typedValue;
    }
}
