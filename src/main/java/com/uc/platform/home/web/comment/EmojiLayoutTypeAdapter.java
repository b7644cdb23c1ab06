/*
 * Gson TypeAdapter for EmojiLayout.EmojiData that hands all field work to the data's own writeJson
 * and readJson, passing the stored Gson and optimized reader or writer. Null maps to JSON null in
 * both directions.
 */
package com.uc.platform.home.web.comment;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedTypeAdapter;

public final class EmojiLayoutTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    /**
     * Keeps the Gson and the optimized reader and writer, which are passed on every readJson and
     * writeJson call.
     */
    public  EmojiLayoutTypeAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        // Null writes JSON null; any other value is cast to EmojiData, so a value of another type
        // throws ClassCastException.
        if (value == null) {
            writer.nullValue();
        } else {
            ((EmojiLayout.EmojiData) value).writeJson(this.gson, writer, this.optimizedJsonWriter);
        }
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        // On a NULL token, reader.skipValue() is called and null is returned. Any other token fills a
        // fresh EmojiData.
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        } else {
            EmojiLayout.EmojiData emojiData = new EmojiLayout.EmojiData();
            emojiData.readJson(this.gson, reader, this.optimizedJsonReader);
            return emojiData;
        }
    }
}
