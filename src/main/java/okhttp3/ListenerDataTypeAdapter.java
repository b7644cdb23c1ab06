/*
 * Gson adapter for DecoderListener.ListenerData. Any non-null ListenerData is written as an empty
 * JSON object whatever its state. Reading creates a new ListenerData and lets fromJsonListenerData
 * consume the value with the Gson instance and optimized reader kept from construction. Null maps
 * to JSON null and back.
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

public final class ListenerDataTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {

    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public ListenerDataTypeAdapter(Gson gson, _OptimizedJsonReader fieldIndexReader, _OptimizedJsonWriter optimizedJsonWriter) {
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


        // The cast rejects other classes with ClassCastException.
        DecoderListener.ListenerData t = (DecoderListener.ListenerData) o;
        Gson gson = this.gson;
        _OptimizedJsonWriter optimizedJsonWriter = this.optimizedJsonWriter;
        // No fields are written for this type, only an empty object.
        jsonWriter.beginObject();
        jsonWriter.endObject();
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // peek leaves a non-null value unconsumed for fromJsonListenerData.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }


        // Every read returns a new object.
        DecoderListener.ListenerData t = new DecoderListener.ListenerData();
        ((DecoderListener.ListenerData) t).fromJsonListenerData(gson, jsonReader, optimizedJsonReader);
        return t;
    }
}
