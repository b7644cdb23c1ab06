/*
 * Holds one cached resource's md5, path and type, and streams it to and from a JSON object through
 * the optimized Gson writer and reader, which map each field name to a numeric id. write emits the
 * fields in the order path, md5, type. read accepts them in any order, skips ids it does not know
 * and turns a JSON null into a null field.
 */
package com.uc.cache.offline;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class CacheEntry {
    public String md5;

    public String path;

    /**
     * Starts as an empty string rather than null, unlike path and md5.
     */
    public String type = "";


    // The numbers are the field ids known to the optimized Gson writer and reader.
    public final void write(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter optimizedWriter) throws IOException {
        writer.beginObject();
        // Compares against this object, not null, so every field is written.
        if((Object) this != this.path) {
            optimizedWriter.writeName(writer, 677);
            writer.value(this.path);
        }

        if((Object) this != this.md5) {
            optimizedWriter.writeName(writer, 893);
            writer.value(this.md5);
        }

        if((Object) this != this.type) {
            optimizedWriter.writeName(writer, 2348);
            writer.value(this.type);
        }

        writer.endObject();
    }

    public final void read(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader optimizedReader) throws IOException {
        boolean notNull;
        reader.beginObject();
        // Each pass reads one name and then its value, and every branch must consume exactly one
        // value, by a read, by skipValue or by the nextNull at the bottom, or the reader falls out
        // of step with the stream.
        while(reader.hasNext()) {
            int fieldId = optimizedReader.nextFieldIndex(reader);
            // The token is checked before the switch because the read chosen inside each case
            // depends on it.
            if(reader.peek() != JsonToken.NULL) {
                notNull = true;
            }
            else {
                notNull = false;
            }

            switch(fieldId) {
                case 677: {
                    if (notNull) {
                        // A boolean token is kept as its text, so true becomes the string "true";
                        // any other non-null token goes through nextString, which also returns
                        // numbers as text.
                        this.path = (reader.peek() != JsonToken.BOOLEAN ?
                                reader.nextString() : Boolean.toString(reader.nextBoolean()));
                        // continue skips the trailing nextNull, since the value has already been
                        // consumed.
                        continue;
                    }
                    this.path = null;
                    break;
                }
                case 893: {
                    if (notNull) {
                        this.md5 = (reader.peek() != JsonToken.BOOLEAN ?
                                reader.nextString() : Boolean.toString(reader.nextBoolean()));
                        continue;
                    }
                    this.md5 = null;
                    break;
                }
                case 2348: {
                    if (notNull) {
                        this.type = (reader.peek() != JsonToken.BOOLEAN ?
                                reader.nextString() : Boolean.toString(reader.nextBoolean()));
                        continue;
                    }
                    this.type = null;
                    break;
                }
                default: {
                    // An unknown id has its whole value skipped, including any nested object or
                    // array.
                    reader.skipValue();
                    continue;
                }
            }

            // Consumes the null value of a field that was set to null.
            reader.nextNull();
        }

        reader.endObject();
    }
}
