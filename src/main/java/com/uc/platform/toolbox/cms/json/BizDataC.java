/*
 * Adds an icon string to the base CMS business data. The icon is written ahead of the inherited
 * body, and on reading it is picked out of the member loop by its field index while every other
 * index goes to the inherited fromJsonField.
 */
package com.uc.platform.toolbox.cms.json;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.sdk.cms.data.BaseCMSBizData;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

import java.io.IOException;

public class BizDataC extends BaseCMSBizData {
    /**
     * The fastjson annotation names this field for fastjson, while the Gson streaming code below
     * pairs it with index 4314 instead.
     */
    @JSONField(name = "icon")
    public String icon;

    public final void writeJsonBean(final Gson gson, final JsonWriter writer, final _OptimizedJsonWriter fieldNameWriter) throws IOException {
        writer.beginObject();
        if ((Object) this != this.icon) {
            fieldNameWriter.writeName(writer, 4314);
            writer.value(this.icon);
        }
        this.toJsonBody(gson, writer, fieldNameWriter);
        writer.endObject();
    }

    public final void readJsonBean(final Gson gson, final JsonReader reader, final _OptimizedJsonReader fieldNameReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            final int m = fieldNameReader.nextFieldIndex(reader);
            // The token is peeked before dispatch because the icon branch must consume a JSON null
            // with nextNull and store null instead of calling nextString.
            final boolean notNull = reader.peek() != JsonToken.NULL;
            if (m != 4314) {
                this.fromJsonField(gson, reader, m);
            }
            else if (notNull) {
                String s;
                // A boolean value is accepted and stored as its text, so true becomes "true". Any
                // other non-null token goes through nextString.
                if (reader.peek() != JsonToken.BOOLEAN) {
                    s = reader.nextString();
                }
                else {
                    s = Boolean.toString(reader.nextBoolean());
                }
                this.icon = s;
            }
            else {
                this.icon = null;
                reader.nextNull();
            }
        }
        reader.endObject();
    }
}
