/*
 * Holds a nickname and a uid and reads or writes them as one JSON object through the optimized
 * writer and reader, which map each field name to an integer index. writeJson emits both names
 * with their values. readJson loops over the object's entries and dispatches on the index returned
 * for each name.
 */
package com.uc.platform.home.publisher.publish.info.atuser;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class PublishInfoState {
    public PublishInfoState(String nickName, String uid) {
        this.nickName = nickName;
        this.uid = uid;
    }

    @Override
    @NonNull
    public String toString() {
        return "PublishAtUserData{nickName='" + this.nickName + '\'' + ", uid='" + this.uid + '\'' + '}';
    }

    public String nickName;

    public String uid;

    public final void writeJson(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedJsonWriter) throws IOException {
        writer.beginObject();
        // The identity checks never match, so every field is written, null or not.
        if ((Object) this != this.nickName) {
            optimizedJsonWriter.writeName(writer, 3780);
            writer.value(this.nickName);
        }

        if ((Object) this != this.uid) {
            optimizedJsonWriter.writeName(writer, 712);
            writer.value(this.uid);
        }

        writer.endObject();
    }

    public final void readJson(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedJsonReader) throws IOException {
        reader.beginObject();

        while(reader.hasNext()) {
            // The indices match those writeJson passes: 712 fills uid and 3780 fills nickName.
            int fieldIndex = optimizedJsonReader.nextFieldIndex(reader);
            // Peeked before the switch; a null breaks out of it and is consumed by the nextNull
            // call after the switch.
            boolean notNull = reader.peek() != JsonToken.NULL;
            switch(fieldIndex) {
                case 712:
                    if (notNull) {
                        // A JSON boolean is kept as text, so true becomes the string "true"; other
                        // non-null tokens go through nextString.
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.uid = reader.nextString();
                        } else {
                            this.uid = Boolean.toString(reader.nextBoolean());
                        }
                        // continue skips the trailing nextNull, because the value has already been
                        // consumed.
                        continue;
                    }

                    this.uid = null;
                    break;
                case 3780:
                    if (notNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.nickName = reader.nextString();
                        } else {
                            this.nickName = Boolean.toString(reader.nextBoolean());
                        }
                        continue;
                    }

                    this.nickName = null;
                    break;
                default:
                    // The value of an unknown name is skipped whatever its type, so extra fields
                    // do not stop parsing.
                    reader.skipValue();
                    continue;
            }

            reader.nextNull();
        }

        reader.endObject();
    }
    /**
     * Leaves both fields null; the adapter creates the object with this constructor before calling
     * readJson.
     */
    public PublishInfoState() {
    }
}
