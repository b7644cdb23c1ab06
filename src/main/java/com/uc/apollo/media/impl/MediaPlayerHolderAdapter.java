/*
 * Serializes MediaPlayerHolder through Gson. JSON null is written and read directly here, and
 * every other value is handed to the holder's writeJson and readJson along with the stored Gson
 * and optimized writer or reader.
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

public final class MediaPlayerHolderAdapter extends TypeAdapter implements _OptimizedTypeAdapter {

    /**
     * Supplied once at construction and passed unchanged into each writeJson and readJson call.
     */
    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public MediaPlayerHolderAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public void write(JsonWriter writer, Object object) throws IOException {
        if (object == null) {
            writer.nullValue();
        }
        else {
            // The adapter writes nothing around the holder's output, so writeJson alone shapes the
            // JSON.
            MediaPlayerHolder impl = (MediaPlayerHolder)object;
            impl.writeJson(gson, writer, optimizedJsonWriter);
        }
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        else {
            // The returned holder is exactly the one readJson filled; nothing is checked
            // afterward.
            MediaPlayerHolder impl = new MediaPlayerHolder();
            impl.readJson(gson, reader, optimizedJsonReader);
            return impl;
        }
    }

}
