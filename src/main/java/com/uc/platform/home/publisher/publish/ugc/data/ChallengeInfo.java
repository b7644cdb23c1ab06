/*
 * Holds a challenge's identifiers, title, description, tags and start and end times, and converts
 * them to and from a JSON object with Gson's streaming API. writeFields emits keys in a fixed
 * order through _OptimizedJsonWriter: actId, challengeId, tags, title, startTime, endTime,
 * description. readFields dispatches on the integer codes _OptimizedJsonReader returns, so key
 * order in the input does not matter. String fields are written directly, while tags and the two
 * long times go through Gson type adapters. Each field keeps the same code in both methods.
 */
package com.uc.platform.home.publisher.publish.ugc.data;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class ChallengeInfo {
    public String actId;
    public String challengeId;
    public String description;
    public long endTime;
    public long startTime;
    public String[] tags;
    public String title;

    public final void writeFields(Gson gson, JsonWriter writer, _OptimizedJsonWriter fieldWriter) throws IOException {
        writer.beginObject();
        // The reference checks are always true, so every field is written.
        if ((Object) this != this.actId) {
            fieldWriter.writeName(writer, 4384);
            writer.value(this.actId);
        }
        if ((Object) this != this.challengeId) {
            fieldWriter.writeName(writer, 2593);
            writer.value(this.challengeId);
        }
        if ((Object) this != this.tags) {
            fieldWriter.writeName(writer, 2916);
            // tags goes through Gson's String[] adapter, which writes the elements as a JSON
            // array.
            _GsonUtil.getTypeAdapter(gson, String[].class, this.tags).write(writer, this.tags);
        }
        if ((Object) this != this.title) {
            fieldWriter.writeName(writer, 3918);
            writer.value(this.title);
        }
        // The primitive times have no reference check, so both keys are always emitted; a time
        // that was never set is written as 0.
        fieldWriter.writeName(writer, 4599);
        // The long is boxed so Gson's adapter for the primitive long type can write it.
        _GsonUtil.getTypeAdapter(gson, Long.TYPE, Long.valueOf(this.startTime)).write(writer, Long.valueOf(this.startTime));
        fieldWriter.writeName(writer, 1691);
        _GsonUtil.getTypeAdapter(gson, Long.TYPE, Long.valueOf(this.endTime)).write(writer, Long.valueOf(this.endTime));
        if ((Object) this != this.description) {
            fieldWriter.writeName(writer, 4143);
            writer.value(this.description);
        }
        writer.endObject();
    }

    public final void readFields(Gson gson, JsonReader reader, _OptimizedJsonReader fieldReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = fieldReader.nextFieldIndex(reader);
            // String and array fields are set to null on a JSON null. startTime and endTime have
            // no such branch, so a null for them is only consumed and the field keeps its prior
            // value, which is 0 on a fresh object.
            boolean notNull = reader.peek() != JsonToken.NULL;
            if (fieldIndex != 1691) {
                if (fieldIndex != 2593) {
                    if (fieldIndex != 2916) {
                        if (fieldIndex != 3918) {
                            if (fieldIndex != 4143) {
                                if (fieldIndex != 4384) {
                                    if (fieldIndex != 4599) {
                                        // Unrecognised keys are skipped whole, leaving every field
                                        // they would not touch as it was.
                                        reader.skipValue();
                                        continue;
                                    } else if (notNull) {
                                        // Read through Gson's adapter for Long and unboxed, so a
                                        // JSON value of 42 is stored as 42L.
                                        this.startTime = ((Number) gson.getAdapter(Long.class).read(reader)).longValue();
                                        continue;
                                    }
                                } else if (notNull) {
                                    // A boolean becomes its text ("true" or "false"), and a number
                                    // comes back from nextString as its text.
                                    this.actId = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                                    continue;
                                } else {
                                    this.actId = null;
                                }
                            } else if (notNull) {
                                this.description = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                                continue;
                            } else {
                                this.description = null;
                            }
                        } else if (notNull) {
                            this.title = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                            continue;
                        } else {
                            this.title = null;
                        }
                    } else if (notNull) {
                        // Gson's String[] adapter builds a new array from the JSON array,
                        // replacing any previous tags.
                        this.tags = (String[]) gson.getAdapter(String[].class).read(reader);
                        continue;
                    } else {
                        this.tags = null;
                    }
                } else if (notNull) {
                    this.challengeId = reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    continue;
                } else {
                    this.challengeId = null;
                }
            } else if (notNull) {
                this.endTime = ((Number) gson.getAdapter(Long.class).read(reader)).longValue();
                continue;
            }
            // Consume the null value of a known field.
            reader.nextNull();
        }
        reader.endObject();
    }
}
