/*
 * Holds a channel's title and image URL and writes or reads them as a flat JSON object through
 * Gson's streaming classes. _OptimizedJsonWriter and _OptimizedJsonReader map keys to integer
 * codes, 152 for imageUrl and 784 for title, and both methods use them identically.
 */
package com.uc.platform.home.publisher.publish.ugc.data;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class ChannelInfo {
    public String imageUrl;
    public String title;

    /**
     * Writes imageUrl before title, and a null String field is written as JSON null.
     */
    public final void writeFields(Gson gson, JsonWriter writer, _OptimizedJsonWriter fieldWriter) throws IOException {
        writer.beginObject();
        // The reference checks are always true, so every field is written.
        if ((Object) this != this.imageUrl) {
            fieldWriter.writeName(writer, 152);
            writer.value(this.imageUrl);
        }
        if ((Object) this != this.title) {
            fieldWriter.writeName(writer, 784);
            writer.value(this.title);
        }
        writer.endObject();
    }

    public final void readFields(Gson gson, JsonReader reader, _OptimizedJsonReader fieldReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = fieldReader.nextFieldIndex(reader);
            boolean notNull = reader.peek() != JsonToken.NULL;
            // Any code other than 152 or 784 is skipped, so absent or extra keys leave both fields
            // untouched.
            if (fieldIndex != 152) {
                if (fieldIndex != 784) {
                    reader.skipValue();
                    continue;
                } else if (notNull) {
                    // A boolean is stored as its text, so false becomes "false"; a number comes
                    // back from nextString as text, so 12 becomes "12".
                    this.title = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    continue;
                } else {
                    this.title = null;
                }
            } else if (notNull) {
                this.imageUrl = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                continue;
            } else {
                this.imageUrl = null;
            }
            // Consume the null value of a known field.
            reader.nextNull();
        }
        reader.endObject();
    }
}
