/*
 * Serializes Logger2.CodecFactory for Gson. write turns null into JSON null and any other
 * CodecFactory into an empty object. read turns JSON null into null and otherwise creates a
 * CodecFactory and hands the reader to fromJsonCodecFactory, together with the Gson instance and
 * optimized reader kept from the constructor.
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

public final class CodecFactoryTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {

    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public CodecFactoryTypeAdapter(Gson gson, _OptimizedJsonReader fieldIndexReader, _OptimizedJsonWriter optimizedJsonWriter) {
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


        // The cast rejects any other class with ClassCastException, even though no field of the
        // object is read.
        Logger2.CodecFactory t = (Logger2.CodecFactory) o;
        Gson gson = this.gson;
        _OptimizedJsonWriter optimizedJsonWriter = this.optimizedJsonWriter;
        // No fields are written for this type, only an empty object.
        jsonWriter.beginObject();
        jsonWriter.endObject();
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // Checking the next token first keeps a JSON null from reaching fromJsonCodecFactory;
        // nextNull consumes it.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }


        Logger2.CodecFactory t = new Logger2.CodecFactory();
        ((Logger2.CodecFactory) t).fromJsonCodecFactory(gson, jsonReader, optimizedJsonReader);
        return t;
    }
}
