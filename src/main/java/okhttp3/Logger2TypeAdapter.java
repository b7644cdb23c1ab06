/*
 * Gson adapter that lets Logger2 serialize and deserialize itself through toJsonLogger2 and
 * fromJsonLogger2. The adapter adds only null handling and supplies the Gson instance and the
 * optimized reader or writer, all set once in the constructor.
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

public final class Logger2TypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {

    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public Logger2TypeAdapter(Gson gson, _OptimizedJsonReader fieldIndexReader, _OptimizedJsonWriter optimizedJsonWriter) {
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


        // A value that is not a Logger2 throws ClassCastException.
        Logger2 t = (Logger2) o;
        ((Logger2) t).toJsonLogger2(gson, jsonWriter, optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // A JSON null is consumed and returned as null instead of being passed to fromJsonLogger2.
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }


        // A new Logger2 is created for each read.
        Logger2 t = new Logger2();
        ((Logger2) t).fromJsonLogger2(gson, jsonReader, optimizedJsonReader);
        return t;
    }
}
