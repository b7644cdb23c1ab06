/*
 * Converts AudioMediaDecoderJob to and from JSON for Gson by delegating to the job's own generated
 * methods. The Gson instance and the optimized reader and writer given to the constructor are
 * shared by every call and passed straight through. Nulls are handled here: write emits a JSON
 * null, and read consumes one with nextNull and returns null.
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

public final class AudioMediaDecoderJobTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {

    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public AudioMediaDecoderJobTypeAdapter(Gson gson, _OptimizedJsonReader fieldIndexReader, _OptimizedJsonWriter optimizedJsonWriter) {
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


        AudioMediaDecoderJob t = (AudioMediaDecoderJob) o;
        ((AudioMediaDecoderJob) t).toJsonAudioMediaDecoderJob(gson, jsonWriter, optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // peek looks ahead without consuming, so a non-null value is still unread when
        // fromJsonAudioMediaDecoderJob starts.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }


        AudioMediaDecoderJob t = new AudioMediaDecoderJob();
        ((AudioMediaDecoderJob) t).fromJsonAudioMediaDecoderJob(gson, jsonReader, optimizedJsonReader);
        return t;
    }
}
