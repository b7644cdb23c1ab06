/*
 * Gson adapter that turns LoginWithSmsCodeFragment.LoginActions into JSON and back. JSON null maps
 * to null in both directions. A non-null value is handled by the object's own writeLoginActions or
 * readLoginActions, which receive the Gson instance and the optimized reader or writer stored
 * here.
 */
package com.uc.platform.toolbox.account;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedTypeAdapter;

public final class LoginWithSmsCodeTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public LoginWithSmsCodeTypeAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {

        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object loginActions) throws IOException {
        if (loginActions == null) {
            jsonWriter.nullValue();
            return;
        }
        ((LoginWithSmsCodeFragment.LoginActions) loginActions).writeLoginActions(gson, jsonWriter, optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            // Consuming the null token keeps the reader aligned for the next value, and the caller
            // gets null instead of a new object.
            jsonReader.nextNull();
            return null;
        }

        // The object's fields come only from what readLoginActions consumes.
        LoginWithSmsCodeFragment.LoginActions newObject = new LoginWithSmsCodeFragment.LoginActions();
        newObject.readLoginActions(gson, jsonReader, optimizedJsonReader);
        return newObject;
    }
}
