package com.uc.platform.home.publisher.publish.ugc.data;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Lets Gson handle UgcMediaItem by delegating to the item's toJson and fromJson along with the
 * stored Gson instance and optimized reader and writer. Null maps to JSON null in both directions,
 * and any other value creates or writes a full object.
 */
public final class UgcMediaItemTypeAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public UgcMediaItemTypeAdapter(Gson ygson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
            proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = ygson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter writer, Object obj) throws IOException {
        // Null becomes JSON null. A non-null value that is not a UgcMediaItem fails the cast.
        if (obj == null) {
            writer.nullValue();
            return;
        }
        ((UgcMediaItem) obj).toJson(gson, writer, optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        // A null token is consumed and no item is created, so a JSON null element stays null.
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        UgcMediaItem ugcMediaItem = new UgcMediaItem();
        ugcMediaItem.fromJson(gson, reader, optimizedJsonReader);
        return ugcMediaItem;
    }
}
