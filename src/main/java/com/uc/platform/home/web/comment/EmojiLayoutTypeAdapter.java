package com.uc.platform.home.web.comment;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson.f;

/**
 * Gson TypeAdapter for EmojiLayout.EmojiData. It hands `gson` and the reader and writer helpers to
 * EmojiData.readJson and writeJson.
 */
public final class EmojiLayoutTypeAdapter extends TypeAdapter implements f {
    private Gson gson;
    private proguard.optimize.gson.b_2 optimizedJsonReader;
    private proguard.optimize.gson.d optimizedJsonWriter;

    public  EmojiLayoutTypeAdapter(Gson gson, proguard.optimize.gson.b_2 optimizedJsonReader, proguard.optimize.gson.d optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        // A null value takes its own path and never reaches writeJson.
        if (value == null) {
            writer.Bp();
        } else {
            ((EmojiLayout.EmojiData) value).writeJson(this.gson, writer, this.optimizedJsonWriter);
        }
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        // On a NULL token, reader.ko() is called and null is returned. Any other token fills a
        // fresh EmojiData.
        if (reader.Bf() == JsonToken.NULL) {
            reader.ko();
            return null;
        } else {
            EmojiLayout.EmojiData emojiData = new EmojiLayout.EmojiData();
            emojiData.readJson(this.gson, reader, this.optimizedJsonReader);
            return emojiData;
        }
    }
}
