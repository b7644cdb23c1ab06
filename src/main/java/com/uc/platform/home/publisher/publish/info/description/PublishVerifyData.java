/*
 * Holds the verification data that PublishVerifyDescView displays and converts it to and from JSON
 * through the optimized writer and reader. writeJson writes every field under its integer name
 * index. readJson walks the object's entries, assigns the strings, the string array and the two
 * ints by index, and skips unknown names. In the view, type picks the layout, and status, title
 * and content fill it.
 */
package com.uc.platform.home.publisher.publish.info.description;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class PublishVerifyData {
    /**
     * Defaults to 2, so a payload with no type, or with a null type, still has 2 after readJson.
     */
    @VerifyType
    public int type = 2;

    public String status;

    public String title;

    public String[] content;

    public String contentId;

    /**
     * Stays 0 unless the JSON supplies an integer for it.
     */
    public int ticketUploaded;

    @NonNull
    @Override
    public String toString() {
        return "PublishVerifyData{" +
                "type=" + type +
                ", status='" + status + '\'' +
                ", title='" + title + '\'' +
                ", content=" + Arrays.toString(content) +
                ", contentId='" + contentId + '\'' +
                ", ticketUploaded=" + ticketUploaded +
                '}';
    }

    public PublishVerifyData() {
    }

    /**
     * Has no elements and is dropped after compilation, so it only marks int values as verify
     * types and enforces nothing at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface VerifyType {
    }

    public final void writeJson(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedJsonWriter) throws IOException {
        writer.beginObject();
        // type and ticketUploaded are primitives, so they are written with no check at all.
        optimizedJsonWriter.writeName(writer, 2348);
        writer.value(this.type);
        // The identity checks never match, so every field is written, null or not.
        if ((Object) this != this.status) {
            optimizedJsonWriter.writeName(writer, 862);
            writer.value(this.status);
        }

        if ((Object) this != this.title) {
            optimizedJsonWriter.writeName(writer, 784);
            writer.value(this.title);
        }

        if ((Object) this != this.content) {
            optimizedJsonWriter.writeName(writer, 2012);
            // The array is written through a Gson adapter looked up for String[] and the current
            // value, not through writer.value.
            _GsonUtil.getTypeAdapter(gson, String[].class, this.content).write(writer, this.content);
        }

        if ((Object) this != this.contentId) {
            optimizedJsonWriter.writeName(writer, 781);
            writer.value(this.contentId);
        }

        optimizedJsonWriter.writeName(writer, 3002);
        writer.value(this.ticketUploaded);
        writer.endObject();
    }
    public final void readJson(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedJsonReader) throws IOException {
        reader.beginObject();

        while(reader.hasNext()) {
            int fieldIndex = optimizedJsonReader.nextFieldIndex(reader);
            // Computed once per entry; a null value breaks out of the switch and is consumed by
            // nextNull below.
            boolean notNull = reader.peek() != JsonToken.NULL;
            switch(fieldIndex) {
                case 781:
                    if (notNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.contentId = reader.nextString();
                        } else {
                            this.contentId = Boolean.toString(reader.nextBoolean());
                        }
                        continue;
                    }

                    this.contentId = null;
                    break;
                case 784:
                    if (notNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.title = reader.nextString();
                        } else {
                            this.title = Boolean.toString(reader.nextBoolean());
                        }
                        continue;
                    }

                    this.title = null;
                    break;
                case 862:
                    if (notNull) {
                        if (reader.peek() != JsonToken.BOOLEAN) {
                            this.status = reader.nextString();
                        } else {
                            this.status = Boolean.toString(reader.nextBoolean());
                        }
                        continue;
                    }

                    this.status = null;
                    break;
                case 2012:
                    if (notNull) {
                        // Delegates to Gson's String[] adapter, which consumes the whole JSON
                        // array.
                        this.content = (String[])gson.getAdapter(String[].class).read(reader);
                        continue;
                    }

                    this.content = null;
                    break;
                case 2348:
                    // nextInt also accepts a numeric string such as "7". A value like 1.5 or "abc"
                    // throws NumberFormatException, which is rethrown as JsonSyntaxException so
                    // that callers see Gson's parse error type.
                    if (notNull) {
                        try {
                            this.type = reader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                        continue;
                    }
                    // A null type leaves the field unchanged, keeping its earlier value or the
                    // default 2.
                    break;
                case 3002:
                    if (notNull) {
                        try {
                            this.ticketUploaded = reader.nextInt();
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                        continue;
                    }
                    break;
                default:
                    // Skips the value of any name that has no matching index.
                    reader.skipValue();
                    continue;
            }

            reader.nextNull();
        }

        reader.endObject();
    }
}
