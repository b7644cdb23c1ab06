package com.uc.platform.home.publisher.publish.info.rating;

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
 * Gson adapter whose values are PublishInfoFoodAdapter instances. That class writes and reads the
 * fields itself.
 */
public final class PublishInfoRatingTypeAdapter extends TypeAdapter implements f
{
    private Gson gson;
    private b_2 optimizedJsonReader;
    private d optimizedJsonWriter;

    public PublishInfoRatingTypeAdapter(final Gson gson, final b_2 optimizedJsonReader, final d optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(final JsonWriter out, final Object o) throws IOException {
        // Null is handled before the cast. Any other value that is not a PublishInfoFoodAdapter
        // fails the cast with a ClassCastException.
        if (null == o) {
            out.Bp();
            return;
        }

        ((PublishInfoFoodAdapter)o).writeJsonFields(this.gson, out, this.optimizedJsonWriter);
    }

    @Override
    public final Object read(final JsonReader in) throws IOException {
        // A JSON null token yields null instead of a new instance.
        if (in.Bf() == JsonToken.NULL) {
            in.ko();
            return null;
        }

        final PublishInfoFoodAdapter publishInfoFoodAdapter = new PublishInfoFoodAdapter();
        publishInfoFoodAdapter.readJsonFields(this.gson, in, this.optimizedJsonReader);
        return publishInfoFoodAdapter;
    }
}
