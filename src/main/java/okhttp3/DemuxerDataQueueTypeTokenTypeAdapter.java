/*
 * Converts DemuxerDataQueueTypeToken for Gson, with the object doing its own reading and writing
 * through toJsonDemuxerDataQueueTypeToken and fromJsonDemuxerDataQueueTypeToken. This adapter only
 * sorts out nulls and passes along the Gson instance and the optimized reader or writer handed to
 * its constructor, none of which change afterwards.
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

public final class DemuxerDataQueueTypeTokenTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {

    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public DemuxerDataQueueTypeTokenTypeAdapter(Gson gson, _OptimizedJsonReader fieldIndexReader, _OptimizedJsonWriter optimizedJsonWriter) {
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


        // A value of any other class fails with ClassCastException.
        DemuxerDataQueueTypeToken t = (DemuxerDataQueueTypeToken) o;
        ((DemuxerDataQueueTypeToken) t).toJsonDemuxerDataQueueTypeToken(gson, jsonWriter, optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // peek leaves a non-null token unread for the object's own reader; a null token is
        // consumed by nextNull and read back as null.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }


        DemuxerDataQueueTypeToken t = new DemuxerDataQueueTypeToken();
        ((DemuxerDataQueueTypeToken) t).fromJsonDemuxerDataQueueTypeToken(gson, jsonReader, optimizedJsonReader);
        return t;
    }
}
