package com.uc.platform.home.publisher.checklist.add.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import proguard.optimize.gson.b_2;
import proguard.optimize.gson.d;

import java.io.IOException;

/**
 * Gson adapter for ChecklistShopListAdapter. JSON null and a null reference map to each other in
 * both directions.
 */
public final class ChecklistShopBAdapter extends TypeAdapter implements proguard.optimize.gson.f {

    public ChecklistShopBAdapter(Gson gson, b_2 fieldIndexReader, d nameWriter) {
        this.gson = gson;
        optimizedJsonReader = fieldIndexReader;
        optimizedJsonWriter = nameWriter;
    }

    @Override
    public final void write(JsonWriter out, Object predefInstance)
            throws IOException {
        if(predefInstance == null) {
            out.nullValue();
            return;
        } else {
            ((ChecklistShopListAdapter)predefInstance).writeFields(gson, out, optimizedJsonWriter);
            return;
        }
    }

    @Override
    public final Object read(JsonReader in)
            throws IOException {

        // The null token is consumed before returning, so the reader moves on to the next value.
        if(in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        ChecklistShopListAdapter result = new ChecklistShopListAdapter();

        result.readFields(gson, in, optimizedJsonReader);

        return result;
    }

    private Gson gson;
    private b_2 optimizedJsonReader;
    private d optimizedJsonWriter;
}
