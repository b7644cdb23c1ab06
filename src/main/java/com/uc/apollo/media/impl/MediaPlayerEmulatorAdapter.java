/*
 * Bridges MediaPlayerEmulator and JSON for Gson. The adapter itself only decides null versus
 * non-null; the emulator's writeJson and readJson do the field work with the Gson and optimized
 * writer or reader held here.
 */
package com.uc.apollo.media.impl;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

public final class MediaPlayerEmulatorAdapter extends TypeAdapter implements _OptimizedTypeAdapter {

    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    /**
     * The adapter holds no state beyond these three references, so one instance can serve many
     * calls.
     */
    public MediaPlayerEmulatorAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public void write(JsonWriter writer, Object object) throws IOException {
        // Null is still written as a JSON null literal, so the value keeps its slot in the
        // surrounding object or array.
        if (object == null) {
            writer.nullValue();
        }
        else {
            MediaPlayerEmulator impl = (MediaPlayerEmulator)object;
            impl.writeJson(gson, writer, optimizedJsonWriter);
        }
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        // A JSON null token is consumed here and never reaches readJson.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        else {
            MediaPlayerEmulator impl = new MediaPlayerEmulator();
            impl.readJson(gson, reader, optimizedJsonReader);
            return impl;
        }
    }

}
