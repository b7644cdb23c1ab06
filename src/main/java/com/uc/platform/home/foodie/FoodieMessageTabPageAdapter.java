package com.uc.platform.home.foodie;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

/**
 * Gson TypeAdapter for FoodieMessageTabPage. JSON null is handled here, and every non-null value
 * goes through the page's writeJson and readJson, using the Gson instance and optimized reader and
 * writer supplied at construction.
 */
public final class FoodieMessageTabPageAdapter extends TypeAdapter implements _OptimizedTypeAdapter {

    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public FoodieMessageTabPageAdapter(final Gson gson, final _OptimizedJsonReader optimizedJsonReader, final _OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(final JsonWriter writer, final Object object) throws IOException {
        // A null page becomes JSON null, so writeJson is called only for a non-null object.
        if (object == null) {
            writer.nullValue();
            return;
        }

        // The object must be a FoodieMessageTabPage; any other type makes this cast throw
        // ClassCastException.
        FoodieMessageTabPage otherObject = (FoodieMessageTabPage) object;
        otherObject.writeJson(gson, writer, optimizedJsonWriter);
    }

    @Override
    public final Object read(final JsonReader reader) throws IOException {
        // A JSON null token is consumed and yields null. Otherwise a new page is created with its
        // no-argument constructor and filled from the JSON object by readJson.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        final FoodieMessageTabPage instance = new FoodieMessageTabPage();

        instance.readJson(gson, reader, optimizedJsonReader);
        return instance;
    }
}
