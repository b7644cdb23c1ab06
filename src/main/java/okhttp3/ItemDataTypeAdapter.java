/*
 * Handles ItemBean.ItemData for Gson, and the two directions differ. write emits JSON null for
 * null and an empty object for any ItemData, carrying none of its state. read returns null for
 * JSON null and otherwise a new ItemData filled by fromJsonItemData, using the Gson instance and
 * optimized reader stored by the constructor.
 */
package okhttp3;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

import java.io.IOException;

public final class ItemDataTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {

    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public ItemDataTypeAdapter(Gson gson, _OptimizedJsonReader fieldIndexReader, _OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = fieldIndexReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object o) throws IOException {
        if (o == null) {
            jsonWriter.nullValue();
            return;
        }


        // Another class throws ClassCastException here, before the empty object is started.
        ItemBean.ItemData t = (ItemBean.ItemData) o;
        Gson gson = this.gson;
        _OptimizedJsonWriter optimizedJsonWriter = this.optimizedJsonWriter;
        // No fields are written for this type, only an empty object.
        jsonWriter.beginObject();
        jsonWriter.endObject();
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // The null token must be consumed with nextNull so the reader moves on past it.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }


        ItemBean.ItemData t = new ItemBean.ItemData();
        ((ItemBean.ItemData) t).fromJsonItemData(gson, jsonReader, optimizedJsonReader);
        return t;
    }
}
