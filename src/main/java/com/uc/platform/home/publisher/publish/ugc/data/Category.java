/*
 * Holds a category's id and name and moves them to and from a JSON object through Gson's streaming
 * JsonWriter and JsonReader. _OptimizedJsonWriter writes each key, and _OptimizedJsonReader turns
 * each incoming key into an integer code. Both methods use the same code for each field: 2048 for
 * id and 784 for name.
 */
package com.uc.platform.home.publisher.publish.ugc.data;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class Category {
    public String id;
    public String name;

    /**
     * Writes id before name, and a null String field comes out through JsonWriter.value as JSON
     * null.
     */
    public final void writeFields(Gson gson, JsonWriter writer, _OptimizedJsonWriter fieldWriter) throws IOException {
        writer.beginObject();
        // The reference checks are always true, so every field is written.
        if ((Object) this != this.id) {
            fieldWriter.writeName(writer, 2048);
            writer.value(this.id);
        }
        if ((Object) this != this.name) {
            fieldWriter.writeName(writer, 784);
            writer.value(this.name);
        }
        writer.endObject();
    }

    public final void readFields(Gson gson, JsonReader reader, _OptimizedJsonReader fieldReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = fieldReader.nextFieldIndex(reader);
            // Taken before branching, so that a JSON null for a known key can be stored as null
            // and then consumed at the bottom of the loop.
            boolean notNull = reader.peek() != JsonToken.NULL;
            if (fieldIndex != 784) {
                if (fieldIndex != 2048) {
                    // Keys with any other code are skipped whole, so extra JSON members are
                    // ignored and fields absent from the input keep their current values.
                    reader.skipValue();
                    continue;
                } else if (notNull) {
                    // A boolean is kept as its text, so true becomes "true". Numbers come back
                    // from nextString as text, so 7 becomes "7".
                    this.id = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    continue;
                } else {
                    this.id = null;
                }
            } else if (notNull) {
                this.name = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                continue;
            } else {
                this.name = null;
            }
            // Consume the null value of a known field.
            reader.nextNull();
        }
        reader.endObject();
    }
}
