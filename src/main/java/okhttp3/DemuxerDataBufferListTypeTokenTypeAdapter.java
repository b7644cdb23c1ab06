/*
 * Gson adapter for DemuxerDataBufferListTypeToken that leaves all field handling to the object's
 * toJsonDemuxerDataBufferListTypeToken and fromJsonDemuxerDataBufferListTypeToken methods. It adds
 * the null handling and supplies the shared Gson instance and optimized reader and writer fixed in
 * the constructor. Each read creates a new instance, so no state carries over between calls.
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

public final class DemuxerDataBufferListTypeTokenTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {

    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public DemuxerDataBufferListTypeTokenTypeAdapter(Gson gson, _OptimizedJsonReader fieldIndexReader, _OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = fieldIndexReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object o) throws IOException {
        // A null value is written as JSON null and never reaches the object's own writer.
        if (o == null) {
            jsonWriter.nullValue();
            return;
        }


        // Any other class throws ClassCastException.
        DemuxerDataBufferListTypeToken t = (DemuxerDataBufferListTypeToken) o;
        ((DemuxerDataBufferListTypeToken) t).toJsonDemuxerDataBufferListTypeToken(gson, jsonWriter, optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }


        DemuxerDataBufferListTypeToken t = new DemuxerDataBufferListTypeToken();
        ((DemuxerDataBufferListTypeToken) t).fromJsonDemuxerDataBufferListTypeToken(gson, jsonReader, optimizedJsonReader);
        return t;
    }
}
