/*
 * Reads a JSON object into a Specials, parsing each member value as a Special with a new Gson and
 * storing it under its member name in getSpecialMap.
 */
package com.uc.platform.home.feeds.data.bean;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class SpecialsTypeAdapter
extends TypeAdapter<Specials> {
    @Override
    public Specials read(JsonReader jsonReader) throws IOException {
        Specials specials = new Specials();
        // beginObject requires an object, so a JSON null or array here throws
        // IllegalStateException.
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // nextName must come before fromJson so the reader sits on the member's value when
            // Gson parses it.
            specials.getSpecialMap().put(jsonReader.nextName(), new Gson().fromJson(jsonReader, Special.class));
        }
        jsonReader.endObject();
        return specials;
    }

    @Override
    public void write(JsonWriter jsonWriter, Specials specials) throws IOException {
    }
}
