/*
 * Serializes DemuxerDataQueueTypeToken.QueueEntry for Gson by delegating both directions to the
 * entry's own toJsonQueueEntry and fromJsonQueueEntry. The adapter resolves nulls itself and
 * forwards the Gson instance plus the optimized writer or reader received in its constructor.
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

public final class QueueEntryTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {

    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    /**
     * Set once in the constructor and forwarded on each write.
     */
    private _OptimizedJsonWriter optimizedJsonWriter;

    public QueueEntryTypeAdapter(Gson gson, _OptimizedJsonReader fieldIndexReader, _OptimizedJsonWriter optimizedJsonWriter) {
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


        // Values of another class throw ClassCastException.
        DemuxerDataQueueTypeToken.QueueEntry t = (DemuxerDataQueueTypeToken.QueueEntry) o;
        ((DemuxerDataQueueTypeToken.QueueEntry) t).toJsonQueueEntry(gson, jsonWriter, optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // A null token is consumed and returned as null, so fromJsonQueueEntry only sees non-null
        // values.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }


        // A fresh QueueEntry is created for each read.
        DemuxerDataQueueTypeToken.QueueEntry t = new DemuxerDataQueueTypeToken.QueueEntry();
        ((DemuxerDataQueueTypeToken.QueueEntry) t).fromJsonQueueEntry(gson, jsonReader, optimizedJsonReader);
        return t;
    }
}
