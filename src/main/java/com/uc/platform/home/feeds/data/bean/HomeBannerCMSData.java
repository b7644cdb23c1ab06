/*
 * Holds one banner entry as five string fields and reads and writes them as JSON through helper
 * reader and writer objects that identify members by integer index. Reading walks the object, gets
 * each member's index from the helper reader and lets fromJsonField$1151 store the value. Indexes
 * it does not match go to the inherited handler. Writing opens an object, emits the five fields by
 * index, then lets the inherited toJsonBody add its members before the object is closed.
 */
package com.uc.platform.home.feeds.data.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.sdk.cms.data.BaseCMSBizData;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class HomeBannerCMSData extends BaseCMSBizData {

    @JSONField(name = "title")
    public String title;

    @JSONField(name = "url")
    public String url;

    @JSONField(name = "params")
    public String params;

    @JSONField(name = "img")
    public String img;

    @JSONField(name = "width")
    public String width;

    /**
     * Needs the reader at an object's opening brace and consumes everything up to and including
     * the closing brace, one member per loop pass.
     */
    public void fromJson$1151(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedJsonReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            fromJsonField$1151(gson, reader, optimizedJsonReader.nextFieldIndex(reader));
        }
        reader.endObject();
    }

    protected void fromJsonField$1151(Gson gson, JsonReader reader, int fieldIndex) throws IOException {
        // Peeked once before the switch; the null branches still call skipValue so the null token
        // is consumed and the next member can be read.
        boolean notNull = reader.peek() != JsonToken.NULL;
        switch (fieldIndex) {
            // Each field accepts null, a boolean or any value nextString takes. For example, true
            // is stored as "true" and the number 750 as "750", while an object or array makes
            // nextString throw.
            case 784:
                if (!notNull) {
                    title = null;
                    reader.skipValue();
                } else if (reader.peek() == JsonToken.BOOLEAN) {
                    title = Boolean.toString(reader.nextBoolean());
                } else {
                    title = reader.nextString();
                }
                break;
            // Index 888 is the one toJsonBody$1151 writes before url; read and write indexes must
            // stay paired per field or a round trip fills the wrong field.
            case 888:
                if (!notNull) {
                    url = null;
                    reader.skipValue();
                } else if (reader.peek() == JsonToken.BOOLEAN) {
                    url = Boolean.toString(reader.nextBoolean());
                } else {
                    url = reader.nextString();
                }
                break;
            case 1815:
                if (!notNull) {
                    width = null;
                    reader.skipValue();
                } else if (reader.peek() == JsonToken.BOOLEAN) {
                    width = Boolean.toString(reader.nextBoolean());
                } else {
                    width = reader.nextString();
                }
                break;
            case 3658:
                if (!notNull) {
                    img = null;
                    reader.skipValue();
                } else if (reader.peek() == JsonToken.BOOLEAN) {
                    img = Boolean.toString(reader.nextBoolean());
                } else {
                    img = reader.nextString();
                }
                break;
            // A repeated member simply overwrites the field, so the last occurrence in the object
            // wins.
            case 4454:
                if (!notNull) {
                    params = null;
                    reader.skipValue();
                } else if (reader.peek() == JsonToken.BOOLEAN) {
                    params = Boolean.toString(reader.nextBoolean());
                } else {
                    params = reader.nextString();
                }
                break;
            // Indexes not matched here are passed to the inherited fromJsonField with the reader
            // still positioned on the member's value.
            default:
                fromJsonField(gson, reader, fieldIndex);
                break;
        }
    }

    /**
     * Only this method writes the braces; toJsonBody$1151 emits bare members and must run between
     * beginObject and endObject.
     */
    public void toJson$1151(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedJsonWriter) throws IOException {
        writer.beginObject();
        toJsonBody$1151(gson, writer, optimizedJsonWriter);
        writer.endObject();
    }

    protected void toJsonBody$1151(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedJsonWriter) throws IOException {
        // These checks always pass, so every field is written, null ones included.
        if ((Object) this != title) {
            // Fields are written in declaration order, not index order; reading matches by index,
            // so it accepts either order.
            optimizedJsonWriter.writeName(writer, 784);
            writer.value(title);
        }
        if ((Object) this != url) {
            optimizedJsonWriter.writeName(writer, 888);
            writer.value(url);
        }
        if ((Object) this != params) {
            optimizedJsonWriter.writeName(writer, 4454);
            writer.value(params);
        }
        if ((Object) this != img) {
            optimizedJsonWriter.writeName(writer, 3658);
            writer.value(img);
        }
        if ((Object) this != width) {
            optimizedJsonWriter.writeName(writer, 1815);
            writer.value(width);
        }
        // Inherited members are appended after the five banner fields, inside the same object.
        toJsonBody(gson, writer, optimizedJsonWriter);
    }
}
