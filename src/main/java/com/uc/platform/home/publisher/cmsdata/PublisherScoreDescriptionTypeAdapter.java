package com.uc.platform.home.publisher.cmsdata;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.d;
import proguard.optimize.gson.f;

/**
 * Gson adapter for PublisherScoreDescriptionCMSData. Field work is done by the data class; this
 * only handles JSON null and creates the instance.
 */
public final class PublisherScoreDescriptionTypeAdapter extends TypeAdapter implements f {
    private Gson gson;
    private b_2 fieldIndexReader;
    private d nameWriter;

    public PublisherScoreDescriptionTypeAdapter(Gson gson, b_2 fieldIndexReader, d nameWriter) {
        this.gson            = gson;
        this.fieldIndexReader = fieldIndexReader;
        this.nameWriter       = nameWriter;
    }


    @Override
    public void write(JsonWriter out, Object object) throws IOException {
        // A null object becomes JSON null. Any other type fails the cast below with
        // ClassCastException.
        if (object == null)
        {
            out.nullValue();
        }
        else
        {
            ((PublisherScoreDescriptionCMSData)object).writeFields(gson, out, nameWriter);
        }
    }


    @Override
    public Object read(JsonReader in) throws IOException {
        // The null token is consumed here so the reader advances past it before returning null.
        if (in.peek() == JsonToken.NULL)
        {
            in.nextNull();
            return null;
        }

        PublisherScoreDescriptionCMSData instance = new PublisherScoreDescriptionCMSData();

        instance.readFields(gson, in, fieldIndexReader);

        return instance;
    }
}
