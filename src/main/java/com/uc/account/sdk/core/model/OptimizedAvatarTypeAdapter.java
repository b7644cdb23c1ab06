/*
 * Gson TypeAdapter that passes Avatar's JSON work to Avatar itself. read builds a new Avatar and
 * calls fromJson, and write calls toJson. The second and third constructor arguments are stored
 * and handed to those two calls.
 */
package com.uc.account.sdk.core.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.d;
import proguard.optimize.gson.f;

public class OptimizedAvatarTypeAdapter extends TypeAdapter implements f {
    private Gson gson;
    private b_2 optimizedJsonReader;
    private d optimizedJsonWriter;

    public OptimizedAvatarTypeAdapter(Gson gson, b_2 optimizedJsonReader, d optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }


    @Override
    public void write(JsonWriter jsonWriter, Object o) throws IOException {
        // A null Avatar is written as JSON null, so toJson never runs on a null receiver.
        if (o == null) {
            jsonWriter.nullValue();
            return;
        }
        // Any object other than an Avatar fails here with ClassCastException.
        Avatar v = (Avatar) o;
        v.toJson(gson, jsonWriter, optimizedJsonWriter);
    }


    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        // A JSON null is consumed and read as a null Avatar. Anything else must be an object, or
        // fromJson's beginObject throws.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.skipValue();
            return null;
        }
        Avatar avatar = new Avatar();
        avatar.fromJson(gson, jsonReader, optimizedJsonReader);
        return avatar;
    }
}
