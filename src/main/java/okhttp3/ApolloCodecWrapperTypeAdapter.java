/*
 * Gson adapter for Logger2.ApolloCodecWrapper that hands the field work to the wrapper's own
 * toJson and fromJson methods, passing the Gson instance and the reader or writer helper stored at
 * construction. A null value is written as JSON null and a JSON null reads back as null. Any other
 * value writes itself, and reading always builds a new instance for the wrapper to fill.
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

public final class ApolloCodecWrapperTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {

    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public ApolloCodecWrapperTypeAdapter(Gson gson, _OptimizedJsonReader fieldIndexReader, _OptimizedJsonWriter optimizedJsonWriter) {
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


        // A value of another class fails here with ClassCastException.
        Logger2.ApolloCodecWrapper t = (Logger2.ApolloCodecWrapper) o;
        ((Logger2.ApolloCodecWrapper) t).toJsonApolloCodecWrapper(gson, jsonWriter, optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }


        Logger2.ApolloCodecWrapper t = new Logger2.ApolloCodecWrapper();
        ((Logger2.ApolloCodecWrapper) t).fromJsonApolloCodecWrapper(gson, jsonReader, optimizedJsonReader);
        return t;
    }
}
