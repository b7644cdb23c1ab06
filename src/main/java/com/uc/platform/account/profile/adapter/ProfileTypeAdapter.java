/*
 * Gson adapter for UserProfile. It handles JSON null itself and leaves everything else to
 * UserProfile's own toJson and fromJson, passing along the Gson instance and the reader or writer
 * helpers given to the constructor.
 */
package com.uc.platform.account.profile.adapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

import java.io.IOException;

/**
 * UserProfile 的 Gson 类型适配器
 */
public final class ProfileTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;
    private Gson gson;

    public ProfileTypeAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object obj) throws IOException {
        // A null profile is written as a JSON null, so UserProfile.toJson is never called on null.
        if (obj == null) {
            jsonWriter.nullValue();
            return;
        }
        ((UserProfile) obj).toJson(this.gson, jsonWriter, this.optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // The null token must be consumed with nextNull; otherwise the reader would not move past
        // it and the enclosing parse would fail.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }
        // Any non-null token is handed to a fresh UserProfile, which reads its own fields.
        UserProfile UserProfile = new UserProfile();
        UserProfile.fromJson(this.gson, jsonReader, this.optimizedJsonReader);
        return UserProfile;
    }
}
