/*
 * Gson adapter that turns AccountTestFragment.AccountActions into JSON and back. It handles JSON
 * null itself and passes every non-null value to the object's own writeAccountActions or
 * readAccountActions. It also passes along the Gson instance and the optimized reader or writer it
 * was built with.
 */
package com.uc.platform.toolbox.account;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedTypeAdapter;

public final class AccountTestTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public AccountTestTypeAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {

        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object accountActions) throws IOException {
        if (accountActions == null) {
            jsonWriter.nullValue();
            return;
        }
        ((AccountTestFragment.AccountActions) accountActions).writeAccountActions(gson, jsonWriter, optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            // nextNull consumes the null token so the reader moves past it, and the result is null
            // rather than an empty AccountActions.
            jsonReader.nextNull();
            return null;
        }

        // A new instance starts empty and is filled from the reader's current object.
        AccountTestFragment.AccountActions newObject = new AccountTestFragment.AccountActions();
        newObject.readAccountActions(gson, jsonReader, optimizedJsonReader);
        return newObject;
    }
}
