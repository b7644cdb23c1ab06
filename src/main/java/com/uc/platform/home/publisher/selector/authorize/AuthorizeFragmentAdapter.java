/*
 * Gson TypeAdapter that turns an AuthorizeFragment into JSON and back by calling the fragment's
 * own writeToJson and readFromJson with the stored Gson, reader and writer.
 */
package com.uc.platform.home.publisher.selector.authorize;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

public final class AuthorizeFragmentAdapter extends TypeAdapter implements _OptimizedTypeAdapter {

    private Gson                 gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public AuthorizeFragmentAdapter(Gson     gson,
                                    _OptimizedJsonReader optimizedJsonReader,
                                    _OptimizedJsonWriter optimizedJsonWriter) {
        this.gson               = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    /**
     * A null object becomes JSON null; anything else is cast to AuthorizeFragment, so passing
     * another type throws ClassCastException.
     */
    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        if (obj == null) {
            jsonWriter.nullValue();
            return;
        }

        ((AuthorizeFragment) obj).writeToJson(gson, jsonWriter, optimizedJsonWriter);
    }

    /**
     * A JSON null is consumed with nextNull and gives null. Otherwise a bare fragment is
     * constructed, with no view and onCreateView never run, and readFromJson sets its fields.
     */
    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }

        AuthorizeFragment object = new AuthorizeFragment();
        object.readFromJson(gson, jsonReader, optimizedJsonReader);
        return object;
    }
}
