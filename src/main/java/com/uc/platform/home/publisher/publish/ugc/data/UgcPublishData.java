/*
 * Carries a post's text, its image and video URL arrays and a list of UgcTextItem contents, and
 * converts them to and from a JSON object with Gson's streaming API. writeFields emits imageUrls,
 * videoUrls, text and then contents. It uses Gson's String[] adapter for the arrays and an adapter
 * fetched for ContentListTypeToken for the list. readFields matches the integer codes 453, 3114,
 * 3904 and 4676 from _OptimizedJsonReader and skips any other key.
 */
package com.uc.platform.home.publisher.publish.ugc.data;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class UgcPublishData {
    @NonNull
    public List<UgcTextItem> contents = new ArrayList();
    public String[] imageUrls;
    public String text;
    public String[] videoUrls;

    public final void writeFields(Gson gson, JsonWriter writer, _OptimizedJsonWriter fieldWriter) throws IOException {
        writer.beginObject();
        // The reference checks are always true, so every field is written.
        if ((Object) this != this.imageUrls) {
            fieldWriter.writeName(writer, 3114);
            // The array adapter is looked up with the field's value as well as the String[] type,
            // and writes the elements as a JSON array.
            _GsonUtil.getTypeAdapter(gson, String[].class, this.imageUrls).write(writer, this.imageUrls);
        }
        if ((Object) this != this.videoUrls) {
            fieldWriter.writeName(writer, 4676);
            _GsonUtil.getTypeAdapter(gson, String[].class, this.videoUrls).write(writer, this.videoUrls);
        }
        if ((Object) this != this.text) {
            fieldWriter.writeName(writer, 3904);
            writer.value(this.text);
        }
        if (this != this.contents) {
            fieldWriter.writeName(writer, 453);
            _GsonUtil.getTypeAdapter(gson, new ContentListTypeToken(), this.contents).write(writer, this.contents);
        }
        writer.endObject();
    }

    public final void readFields(Gson gson, JsonReader reader, _OptimizedJsonReader fieldReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = fieldReader.nextFieldIndex(reader);
            boolean notNull = reader.peek() != JsonToken.NULL;
            if (fieldIndex != 453) {
                if (fieldIndex != 3114) {
                    if (fieldIndex != 3904) {
                        if (fieldIndex != 4676) {
                            // Unknown keys are skipped, so a field absent from the JSON keeps its
                            // current value; for example, contents stays the empty list.
                            reader.skipValue();
                            continue;
                        } else if (notNull) {
                            this.videoUrls = (String[]) gson.getAdapter(String[].class).read(reader);
                            continue;
                        } else {
                            this.videoUrls = null;
                        }
                    } else if (notNull) {
                        // A boolean becomes its text, and a number comes back from nextString as
                        // text, so 3 becomes "3".
                        this.text = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                        continue;
                    } else {
                        this.text = null;
                    }
                } else if (notNull) {
                    this.imageUrls = (String[]) gson.getAdapter(String[].class).read(reader);
                    continue;
                } else {
                    this.imageUrls = null;
                }
            } else if (notNull) {
                // Gson's adapter for the token builds a new list from the JSON array, replacing
                // the previous list object.
                this.contents = (List) gson.getAdapter(new ContentListTypeToken()).read(reader);
                continue;
            } else {
                // A JSON null replaces the initial empty list with null, so code that reads
                // contents after parsing has to allow for null.
                this.contents = null;
            }
            // Consume the null value of a known field.
            reader.nextNull();
        }
        reader.endObject();
    }
}
