/*
 * Reads and writes DecoderListener objects through Gson by delegating to the listener's own
 * toJsonDecoderListener and fromJsonDecoderListener. The three fields are fixed at construction
 * and passed on unchanged with each call. write maps null to JSON null; read maps JSON null to
 * null and otherwise fills a newly created DecoderListener.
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

public final class DecoderListenerTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {

    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public DecoderListenerTypeAdapter(Gson gson, _OptimizedJsonReader fieldIndexReader, _OptimizedJsonWriter optimizedJsonWriter) {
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


        // Non-DecoderListener values throw ClassCastException here.
        DecoderListener t = (DecoderListener) o;
        ((DecoderListener) t).toJsonDecoderListener(gson, jsonWriter, optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // Without this check a JSON null would be handed to fromJsonDecoderListener; nextNull
        // consumes the token so the stream moves past it.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }


        DecoderListener t = new DecoderListener();
        ((DecoderListener) t).fromJsonDecoderListener(gson, jsonReader, optimizedJsonReader);
        return t;
    }
}
