/*
 * Holds one food label's fields and copies them to and from Gson's streaming JSON without
 * reflection. writeTo writes each field under a numeric name index given to the name writer, and
 * readFrom maps each incoming name back to the same indices, so an index used when writing must
 * match the one read (2348 for type, 781 for url, and so on). FoodLabelDataAdapter calls both
 * methods. FoodLabelEditorView reads desc, side, likeFlag, x and y to draw and place the label,
 * and writes side, x and y back after a drag.
 */
package com.uc.platform.home.publisher.editor.label;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class FoodLabelData {
    public String id;

    public String url;

    public String color;

    public String subtitle;

    public String desc;

    /**
     * Horizontal position as a decimal string holding a fraction of the container width, parsed
     * with Float.parseFloat by FoodLabelEditorView. With side 0 it locates the left edge,
     * otherwise the right edge. Null or empty makes the editor center the label.
     */
    public String x;

    /**
     * Top edge as a fraction of the container height, stored as a string like x; null or empty
     * also leads to centering.
     */
    public String y;

    /**
     * FoodLabelEditorView shows the like icon only when this is 1.
     */
    public int likeFlag;

    public int type;

    public String title;

    /**
     * 0 anchors the label by its left edge and shows the left dot; any other value anchors it by
     * the right edge.
     */
    public int side;

    /**
     * The ints are always written. A null string goes to JsonWriter.value(String), which Gson
     * writes as a JSON null or drops together with its name when the writer does not serialize
     * nulls.
     */
    public final void writeTo(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter nameWriter) throws IOException {
        jsonWriter.beginObject();
        nameWriter.writeName(jsonWriter, 2348);
        jsonWriter.value(type);
        // the object is never one of its own strings, so these fields are always written
        if ((Object) this != url) {
            nameWriter.writeName(jsonWriter, 781);
            jsonWriter.value(url);
        }
        if ((Object) this != color) {
            nameWriter.writeName(jsonWriter, 2840);
            jsonWriter.value(color);
        }
        if ((Object) this != desc) {
            nameWriter.writeName(jsonWriter, 4703);
            jsonWriter.value(desc);
        }
        nameWriter.writeName(jsonWriter, 1653);
        jsonWriter.value(likeFlag);
        if ((Object) this != x) {
            nameWriter.writeName(jsonWriter, 116);
            jsonWriter.value(x);
        }
        if ((Object) this != y) {
            nameWriter.writeName(jsonWriter, 117);
            jsonWriter.value(y);
        }
        nameWriter.writeName(jsonWriter, 3223);
        jsonWriter.value(side);
        if ((Object) this != id) {
            nameWriter.writeName(jsonWriter, 3211);
            jsonWriter.value(id);
        }
        if ((Object) this != subtitle) {
            nameWriter.writeName(jsonWriter, 181);
            jsonWriter.value(subtitle);
        }
        if ((Object) this != title) {
            nameWriter.writeName(jsonWriter, 2545);
            jsonWriter.value(title);
        }
        jsonWriter.endObject();
    }

    /**
     * Expects the reader to be at an object and consumes it through its closing brace. Fields
     * whose names never appear keep the values they had.
     */
    public final void readFrom(Gson gson, JsonReader jsonReader, _OptimizedJsonReader fieldReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int fieldIndex = fieldReader.nextFieldIndex(jsonReader);
            // Checked once before dispatch. Every case that consumes a value ends in continue, so
            // only the null branches fall through to the nextNull below.
            boolean hasValue = jsonReader.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                case 116:
                    if (hasValue) {
                        // nextString also accepts a number and returns its text, and a boolean
                        // becomes "true" or "false". So x sent as 0.25 or as "0.25" is stored as
                        // "0.25" either way.
                        x = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString()
                                : Boolean.toString(jsonReader.nextBoolean());
                        continue;
                    }
                    x = null;
                    break;
                case 117:
                    if (hasValue) {
                        y = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString()
                                : Boolean.toString(jsonReader.nextBoolean());
                        continue;
                    }
                    y = null;
                    break;
                case 181:
                    if (hasValue) {
                        subtitle = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString()
                                : Boolean.toString(jsonReader.nextBoolean());
                        continue;
                    }
                    subtitle = null;
                    break;
                case 781:
                    if (hasValue) {
                        url = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString()
                                : Boolean.toString(jsonReader.nextBoolean());
                        continue;
                    }
                    url = null;
                    break;
                // A JSON null falls through to nextNull and leaves the previous int in place
                // instead of resetting it. A value that is not a whole number, such as 1.5, makes
                // nextInt throw NumberFormatException, which is rethrown as JsonSyntaxException;
                // type and side behave the same way.
                case 1653:
                    if (hasValue) {
                        try {
                            likeFlag = jsonReader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                case 2348:
                    if (hasValue) {
                        try {
                            type = jsonReader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                case 2545:
                    if (hasValue) {
                        title = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString()
                                : Boolean.toString(jsonReader.nextBoolean());
                        continue;
                    }
                    title = null;
                    break;
                case 2840:
                    if (hasValue) {
                        color = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString()
                                : Boolean.toString(jsonReader.nextBoolean());
                        continue;
                    }
                    color = null;
                    break;
                case 3211:
                    if (hasValue) {
                        id = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString()
                                : Boolean.toString(jsonReader.nextBoolean());
                        continue;
                    }
                    id = null;
                    break;
                case 3223:
                    if (hasValue) {
                        try {
                            side = jsonReader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                case 4703:
                    if (hasValue) {
                        desc = jsonReader.peek() != JsonToken.BOOLEAN ? jsonReader.nextString()
                                : Boolean.toString(jsonReader.nextBoolean());
                        continue;
                    }
                    desc = null;
                    break;
                // An unknown index has its whole value skipped, including nested objects, and
                // continue bypasses the nextNull.
                default:
                    jsonReader.skipValue();
                    continue;
            }
            // a JSON null for a known field is consumed here
            jsonReader.nextNull();
        }
        jsonReader.endObject();
    }
}
