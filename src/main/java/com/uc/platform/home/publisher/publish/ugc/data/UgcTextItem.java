/*
 * Holds a text entry's content id, title, summary and content as strings, and writes or reads them
 * as a JSON object keyed through the optimized name table. toJson writes the four fields in a
 * fixed order. fromJson takes keys in any order, skips unknown ones and leaves a field unchanged
 * when its key is absent. Index 2516 is also used for contentId in UgcMediaItem, so both classes
 * share that name entry.
 */
package com.uc.platform.home.publisher.publish.ugc.data;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class UgcTextItem {
    public String contentId;
    public String title;
    public String summary;
    public String content;

    /**
     * Writes the fields as a JSON object; names are written by their index in the optimized name table.
     */
    public final void toJson(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter)
            throws IOException {
        writer.beginObject();
        // The reference comparison between this object and a String field holds for every value,
        // so all four fields reach writer.value on every call, including null ones.
        if ((Object) this != contentId) {
            optimizedJsonWriter.writeName(writer, 2516);
            writer.value(contentId);
        }
        if ((Object) this != title) {
            optimizedJsonWriter.writeName(writer, 784);
            writer.value(title);
        }
        if ((Object) this != summary) {
            optimizedJsonWriter.writeName(writer, 3904);
            writer.value(summary);
        }
        if ((Object) this != content) {
            optimizedJsonWriter.writeName(writer, 383);
            writer.value(content);
        }
        writer.endObject();
    }

    /**
     * Reads the fields from a JSON object; names are resolved to their index in the optimized name table.
     */
    public final void fromJson(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader)
            throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = optimizedJsonReader.nextFieldIndex(reader);
            // For a string field, a JSON null sets the field to null and then falls through to
            // nextNull. A real value is read with readString, and continue skips the nextNull
            // call.
            boolean hasValue = reader.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                case 383:
                    if (hasValue) {
                        content = readString(reader);
                        continue;
                    }
                    content = null;
                    break;
                case 784:
                    if (hasValue) {
                        title = readString(reader);
                        continue;
                    }
                    title = null;
                    break;
                case 2516:
                    if (hasValue) {
                        contentId = readString(reader);
                        continue;
                    }
                    contentId = null;
                    break;
                case 3904:
                    if (hasValue) {
                        summary = readString(reader);
                        continue;
                    }
                    summary = null;
                    break;
                // For example, in {"extra":[1,2]} the unknown key's array is skipped whole and no
                // field changes.
                default:
                    reader.skipValue();
                    continue;
            }
            reader.nextNull();
        }
        reader.endObject();
    }

    // Booleans are accepted as string values.
    private static String readString(JsonReader reader) throws IOException {
        // A number comes back as its text, so 42 is stored as "42".
        return reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
    }
}
