/*
 * Gson adapter for DemuxerDataQueueTypeToken.QueueData. write produces JSON null for null and an
 * empty object for every QueueData, so none of its fields are written. read produces null for JSON
 * null and otherwise a new QueueData, which fromJsonQueueData fills using the Gson instance and
 * optimized reader stored at construction.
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

public final class QueueDataTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {

    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public QueueDataTypeAdapter(Gson gson, _OptimizedJsonReader fieldIndexReader, _OptimizedJsonWriter optimizedJsonWriter) {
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


        // Other classes throw ClassCastException before any output is written.
        DemuxerDataQueueTypeToken.QueueData t = (DemuxerDataQueueTypeToken.QueueData) o;
        Gson gson = this.gson;
        _OptimizedJsonWriter optimizedJsonWriter = this.optimizedJsonWriter;
        // No fields are written for this type, only an empty object.
        jsonWriter.beginObject();
        jsonWriter.endObject();
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // peek does not consume the token; nextNull does, which keeps the reader in step.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }


        // A new object is created for each read and never shared between calls.
        DemuxerDataQueueTypeToken.QueueData t = new DemuxerDataQueueTypeToken.QueueData();
        ((DemuxerDataQueueTypeToken.QueueData) t).fromJsonQueueData(gson, jsonReader, optimizedJsonReader);
        return t;
    }
}
