package com.uc.platform.home.publisher.model.resource.edit;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.d;
import proguard.optimize.gson.f;

// Proguarded GSON Meta Adapter for:
// com.uc.platform.home.publisher.model.resource.edit.PublisherImageEditModel
public final class PublisherImageEditModelAdapter extends TypeAdapter
                                           implements f
{
    private Gson                 gson;
    private b_2                  optimizedJsonReader;
    private d                    optimizedJsonWriter;


    /**
     * Keeps the gson instance and both helpers, so toJson and fromJson receive the same ones on
     * every call.
     */
    public PublisherImageEditModelAdapter(Gson gson, b_2 optimizedJsonReader, d optimizedJsonWriter)
    {
        this.gson                 = gson;
        this.optimizedJsonReader  = optimizedJsonReader;
        this.optimizedJsonWriter  = optimizedJsonWriter;
    }


    @Override
    public final void write(JsonWriter writer, Object object)
    throws IOException
    {
        // A null model takes this branch and never reaches toJson.
        if (object == null)
        {
            writer.Bp();
        }
        else
        {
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
        // A JSON null returns null without building a model. Otherwise the model starts from its
        // field defaults, so keys missing from the input keep those defaults.
        if (reader.peek() == JsonToken.NULL)
        {
            reader.ko();

            return null;
        }

        PublisherImageEditModel typedValue = new PublisherImageEditModel();

        ((com.uc.platform.home.publisher.model.resource.edit.PublisherImageEditModel)typedValue).fromJson(gson,
                reader,
                optimizedJsonReader);

        return typedValue;
    }
}
