/*
 * Gson TypeAdapter for PublisherScoreDescriptionCMSData. It delegates the object body to the data
 * class's writeFields and readFields, using the Gson instance and the name and index tables given
 * to the constructor. JSON null is handled here on both sides, so the data class only ever sees an
 * object.
 */
package com.uc.platform.home.publisher.cmsdata;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

public final class PublisherScoreDescriptionTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {
    private Gson gson;
    private _OptimizedJsonReader fieldIndexReader;
    private _OptimizedJsonWriter nameWriter;

    public PublisherScoreDescriptionTypeAdapter(Gson gson, _OptimizedJsonReader fieldIndexReader, _OptimizedJsonWriter nameWriter) {
        this.gson            = gson;
        this.fieldIndexReader = fieldIndexReader;
        this.nameWriter       = nameWriter;
    }


    @Override
    public void write(JsonWriter out, Object object) throws IOException {
        // A null object is written as JSON null rather than as an empty object.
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
        // The null token is consumed so the reader advances, and null is returned instead of an
        // empty instance.
        if (in.peek() == JsonToken.NULL)
        {
            in.nextNull();
            return null;
        }

        // A new instance per read; any of bad, normal or good missing from the JSON stays null.
        PublisherScoreDescriptionCMSData instance = new PublisherScoreDescriptionCMSData();

        instance.readFields(gson, in, fieldIndexReader);

        return instance;
    }
}
