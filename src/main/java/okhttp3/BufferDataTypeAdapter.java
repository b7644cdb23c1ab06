/*
 * Gson adapter for DemuxerDataBufferListTypeToken.BufferData whose two directions differ. Writing
 * a non-null value always produces an empty JSON object, so none of the object's state reaches the
 * output. Reading builds a new BufferData and lets fromJsonBufferData consume the value using the
 * Gson instance and optimized reader stored at construction. JSON null maps to null in both
 * directions.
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

public final class BufferDataTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {

    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public BufferDataTypeAdapter(Gson gson, _OptimizedJsonReader fieldIndexReader, _OptimizedJsonWriter optimizedJsonWriter) {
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


        // Only BufferData is accepted; another class throws ClassCastException before anything is
        // written.
        DemuxerDataBufferListTypeToken.BufferData t = (DemuxerDataBufferListTypeToken.BufferData) o;
        Gson gson = this.gson;
        _OptimizedJsonWriter optimizedJsonWriter = this.optimizedJsonWriter;
        // No fields are written for this type, only an empty object.
        jsonWriter.beginObject();
        jsonWriter.endObject();
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }


        // Each read returns a new object, never a shared one.
        DemuxerDataBufferListTypeToken.BufferData t = new DemuxerDataBufferListTypeToken.BufferData();
        ((DemuxerDataBufferListTypeToken.BufferData) t).fromJsonBufferData(gson, jsonReader, optimizedJsonReader);
        return t;
    }
}
