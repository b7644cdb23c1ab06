/*
 * Holds one media entry, made up of an int type, width and height plus seven string fields, and
 * converts it to and from a JSON object by name index instead of reflection. toJson writes the
 * fields in a fixed order, while fromJson accepts keys in any order and assigns each one by the
 * index the optimized reader returns. Each field must use the same index on both sides, as 2348
 * does for type, or its value is dropped or lands in the wrong field when read back.
 * UgcMediaItemTypeAdapter creates instances and calls both methods.
 */
package com.uc.platform.home.publisher.publish.ugc.data;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class UgcMediaItem {
    /**
     * 媒体类型
     */
    public int type;
    /**
     * Width and height, like type, are plain ints with no null form. A JSON null for them leaves
     * the current value, which is 0 on a new item.
     */
    public int width;
    public int height;
    /**
     * 图片或视频的url
     */
    public String mediaUrl;

    public String coverUrl;

    /**
     * 缩略图
     */
    public String thumbUrl;

    public String contentId;

    public String desc;

    /**
     * x and y are stored as strings. Because readString accepts any scalar, a JSON number such as
     * 12.5 is kept as "12.5".
     */
    public String x;
    public String y;

    /**
     * Writes the fields as a JSON object; names are written by their index in the optimized name table.
     */
    public final void toJson(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter)
            throws IOException {
        writer.beginObject();
        // The three int fields are written on every call with no condition. For example, a fresh
        // item writes type 0, width 0 and height 0.
        optimizedJsonWriter.writeName(writer, 2348);
        writer.value(type);
        // This compares the object with a String field by reference, which holds for every value
        // including null. As a result, each string field reaches writer.value, and a null one goes
        // through the writer's null handling.
        if ((Object) this != mediaUrl) {
            optimizedJsonWriter.writeName(writer, 2695);
            writer.value(mediaUrl);
        }
        if ((Object) this != coverUrl) {
            optimizedJsonWriter.writeName(writer, 1270);
            writer.value(coverUrl);
        }
        if ((Object) this != desc) {
            optimizedJsonWriter.writeName(writer, 4703);
            writer.value(desc);
        }
        optimizedJsonWriter.writeName(writer, 1653);
        writer.value(width);
        if ((Object) this != x) {
            optimizedJsonWriter.writeName(writer, 116);
            writer.value(x);
        }
        if ((Object) this != y) {
            optimizedJsonWriter.writeName(writer, 117);
            writer.value(y);
        }
        optimizedJsonWriter.writeName(writer, 1273);
        writer.value(height);
        if ((Object) this != contentId) {
            optimizedJsonWriter.writeName(writer, 2516);
            writer.value(contentId);
        }
        if ((Object) this != thumbUrl) {
            optimizedJsonWriter.writeName(writer, 3792);
            writer.value(thumbUrl);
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
            // nextFieldIndex consumes the key and returns its table index. The switch then picks
            // the field by that index alone.
            int fieldIndex = optimizedJsonReader.nextFieldIndex(reader);
            // The null check runs once, before the switch. Each case then either reads a value and
            // continues past nextNull, or breaks so that nextNull consumes the null.
            boolean hasValue = reader.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                case 116:
                    if (hasValue) {
                        x = readString(reader);
                        continue;
                    }
                    x = null;
                    break;
                case 117:
                    if (hasValue) {
                        y = readString(reader);
                        continue;
                    }
                    y = null;
                    break;
                case 1270:
                    if (hasValue) {
                        coverUrl = readString(reader);
                        continue;
                    }
                    coverUrl = null;
                    break;
                // If the value for the height index is null, height is not changed. The null is
                // still consumed by nextNull below.
                case 1273:
                    if (hasValue) {
                        try {
                            height = reader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                case 1653:
                    if (hasValue) {
                        try {
                            width = reader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                case 2348:
                    if (hasValue) {
                        try {
                            type = reader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                case 2516:
                    if (hasValue) {
                        contentId = readString(reader);
                        continue;
                    }
                    contentId = null;
                    break;
                case 2695:
                    if (hasValue) {
                        mediaUrl = readString(reader);
                        continue;
                    }
                    mediaUrl = null;
                    break;
                case 3792:
                    if (hasValue) {
                        thumbUrl = readString(reader);
                        continue;
                    }
                    thumbUrl = null;
                    break;
                case 4703:
                    if (hasValue) {
                        desc = readString(reader);
                        continue;
                    }
                    desc = null;
                    break;
                // A key with no matching index has its whole value skipped, even an object or
                // array, so unknown fields are ignored.
                default:
                    reader.skipValue();
                    continue;
            }
            // This consumes the null found by a case that broke out of the switch. Without it the
            // reader would still sit on the null and the next key read would fail. When a key
            // appears twice, the later value overwrites the earlier one.
            reader.nextNull();
        }
        reader.endObject();
    }

    // Booleans are accepted as string values.
    private static String readString(JsonReader reader) throws IOException {
        // A number is returned as its text through nextString. An object or array here makes
        // nextString throw IllegalStateException.
        return reader.peek() != JsonToken.BOOLEAN ? reader.nextString() : Boolean.toString(reader.nextBoolean());
    }

}
