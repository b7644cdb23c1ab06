/*
 * Gson TypeAdapter for ChecklistShopListAdapter objects that holds no field logic of its own.
 * write hands a non-null value to its writeFields, and read builds a new instance and lets its
 * readFields consume the JSON object. The stored Gson, field-index reader and name writer from the
 * constructor are passed through on every call, so the list object decides how its fields are
 * named.
 */
package com.uc.platform.home.publisher.checklist.add.shop;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

import java.io.IOException;

public final class ChecklistShopBAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {

    public ChecklistShopBAdapter(Gson gson, _OptimizedJsonReader fieldIndexReader, _OptimizedJsonWriter nameWriter) {
        this.gson = gson;
        optimizedJsonReader = fieldIndexReader;
        optimizedJsonWriter = nameWriter;
    }

    /**
     * Null writes a JSON null; any other value must be a ChecklistShopListAdapter, or the cast
     * throws ClassCastException.
     */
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

        // Consumes the null token so the stream stays in step, and returns null rather than an
        // empty list object.
        if(in.peek() == JsonToken.NULL) {
            in.skipValue();
            return null;
        }
        ChecklistShopListAdapter result = new ChecklistShopListAdapter();

        result.readFields(gson, in, optimizedJsonReader);

        return result;
    }

    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;
}
