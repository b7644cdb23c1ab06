/*
 * Gson TypeAdapter that reads and writes PublishInfoFoodAdapter objects. It delegates to the
 * object's own readJsonFields and writeJsonFields and passes along the Gson instance and the
 * reader or writer helper given to the constructor. JSON null maps to a Java null in both
 * directions.
 */
package com.uc.platform.home.publisher.publish.info.rating;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

public final class PublishInfoRatingTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter
{
    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public PublishInfoRatingTypeAdapter(final Gson gson, final _OptimizedJsonReader optimizedJsonReader, final _OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(final JsonWriter out, final Object o) throws IOException {
        // Null is written as JSON null before the cast. Any other value must be a
        // PublishInfoFoodAdapter, or the cast throws ClassCastException.
        if (null == o) {
            out.nullValue();
            return;
        }

        ((PublishInfoFoodAdapter)o).writeJsonFields(this.gson, out, this.optimizedJsonWriter);
    }

    @Override
    public final Object read(final JsonReader in) throws IOException {
        // The null token is consumed with skipValue, which leaves the reader positioned after it.
        if (in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }

        final PublishInfoFoodAdapter publishInfoFoodAdapter = new PublishInfoFoodAdapter();
        publishInfoFoodAdapter.readJsonFields(this.gson, in, this.optimizedJsonReader);
        return publishInfoFoodAdapter;
    }
}
