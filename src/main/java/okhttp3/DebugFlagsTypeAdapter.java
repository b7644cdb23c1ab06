/*
 * Gson bridge for DebugFlags. Both directions are carried out by the DebugFlags object itself
 * through toJsonDebugFlags and fromJsonDebugFlags, with this adapter supplying the Gson instance
 * and the optimized writer or reader it was built with. Null values are short-circuited in both
 * directions before any delegation.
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

public final class DebugFlagsTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {

    private Gson gson;
    /**
     * Stored from the constructor's fieldIndexReader parameter and used only by read.
     */
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public DebugFlagsTypeAdapter(Gson gson, _OptimizedJsonReader fieldIndexReader, _OptimizedJsonWriter optimizedJsonWriter) {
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


        DebugFlags t = (DebugFlags) o;
        ((DebugFlags) t).toJsonDebugFlags(gson, jsonWriter, optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        if (jsonReader.peek() == JsonToken.NULL) {
            jsonReader.nextNull();
            return null;
        }


        // A new DebugFlags is created on each read, and the adapter's fields are set only in the
        // constructor, so no state carries from one read to the next.
        DebugFlags t = new DebugFlags();
        ((DebugFlags) t).fromJsonDebugFlags(gson, jsonReader, optimizedJsonReader);
        return t;
    }
}
