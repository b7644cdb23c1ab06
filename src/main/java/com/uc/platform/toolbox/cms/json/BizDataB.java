/*
 * Streams the inherited CMS business-data fields to and from a JSON object through Gson, and
 * declares no fields of its own.
 */
package com.uc.platform.toolbox.cms.json;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.uc.sdk.cms.data.BaseCMSBizData;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

import java.io.IOException;

public class BizDataB extends BaseCMSBizData {

    public final void writeJsonBean(final Gson gson, final JsonWriter writer, final _OptimizedJsonWriter fieldNameWriter) throws IOException {
        writer.beginObject();
        this.toJsonBody(gson, writer, fieldNameWriter);
        writer.endObject();
    }

    public final void readJsonBean(final Gson gson, final JsonReader reader, final _OptimizedJsonReader fieldNameReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            // The field-name reader turns each key into an integer index. The inherited
            // fromJsonField uses that index and also consumes the value, and the loop ends when
            // the object has no more members.
            this.fromJsonField(gson, reader, fieldNameReader.nextFieldIndex(reader));
        }
        reader.endObject();
    }
}
