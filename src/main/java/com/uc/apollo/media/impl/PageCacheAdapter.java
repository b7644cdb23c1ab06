package com.uc.apollo.media.impl;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import proguard.optimize.gson.b_2;
import proguard.optimize.gson.d;
import proguard.optimize.gson.f;

/**
 * Gson type adapter for JsonBean. Nulls are handled here, so JsonBean only ever sees a present
 * object. All field work is delegated to the bean with the helpers passed in at construction.
 */
public final class PageCacheAdapter extends TypeAdapter implements f {

    private Gson gson;
    private b_2 optimizedJsonReader;
    private d optimizedJsonWriter;

    public PageCacheAdapter(Gson gson, b_2 optimizedJsonReader, d optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public void write(JsonWriter writer, Object object) throws IOException {
        // A null bean becomes JSON null rather than an empty object, so reading it back yields
        // null again.
        if (object == null) {
            writer.nullValue();
        }
        else {
            JsonBean impl = (JsonBean)object;
            impl.writeJson(gson, writer, optimizedJsonWriter);
        }
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        // The null token must be consumed before returning; otherwise the reader stays on it and
        // the next read fails.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        else {
            // Each read makes a fresh bean, so earlier results are never shared or overwritten.
            JsonBean impl = new JsonBean();
            impl.readJson(gson, reader, optimizedJsonReader);
            return impl;
        }
    }

}
