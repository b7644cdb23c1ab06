/*
 * Gson adapter that turns BackStackRecord objects into JSON and back by calling the record's own
 * toJson and fromJson. The Gson instance and the name reader and writer given to the constructor
 * are passed along on every call. Java null and JSON null map to each other in both directions.
 */
package androidx.fragment.app;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

public class OptimizedBackStackRecordTypeAdapter extends TypeAdapter implements _OptimizedTypeAdapter {
    private Gson                 gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public OptimizedBackStackRecordTypeAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
        this.gson                = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    /**
     * As a raw TypeAdapter this receives Object, so a non-null value that is not a BackStackRecord
     * throws ClassCastException at the cast.
     */
    @Override
    public void write(JsonWriter writer, Object value) throws IOException {
        if (value == null) {
            writer.nullValue();
        } else {
            BackStackRecord record = (BackStackRecord)value;
            record.toJson(this.gson, writer, this.optimizedJsonWriter);
        }
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        // peek does not consume the token, so a JSON null must be skipped with nextNull before
        // returning null.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        } else {
            // A new record from the no-argument constructor is filled in place by fromJson.
            BackStackRecord record = new BackStackRecord();
            record.fromJson(this.gson, reader, this.optimizedJsonReader);
            return record;
        }
    }
}
