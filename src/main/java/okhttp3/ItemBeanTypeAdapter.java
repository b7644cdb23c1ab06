/*
 * Gson adapter for ItemBean. Writing hands a non-null ItemBean to toJsonItemBean, and reading
 * fills a new ItemBean through fromJsonItemBean, each time passing the Gson instance and the
 * optimized writer or reader given at construction. JSON null and Java null map onto each other.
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

public final class ItemBeanTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {

    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public ItemBeanTypeAdapter(Gson gson, _OptimizedJsonReader fieldIndexReader, _OptimizedJsonWriter optimizedJsonWriter) {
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


        // Non-ItemBean values throw ClassCastException.
        ItemBean t = (ItemBean) o;
        ((ItemBean) t).toJsonItemBean(gson, jsonWriter, optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // peek does not consume, so fromJsonItemBean starts at the value itself.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }


        // Always a fresh ItemBean, so its content depends only on what fromJsonItemBean reads.
        ItemBean t = new ItemBean();
        ((ItemBean) t).fromJsonItemBean(gson, jsonReader, optimizedJsonReader);
        return t;
    }
}
