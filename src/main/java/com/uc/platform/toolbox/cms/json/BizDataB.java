package com.uc.platform.toolbox.cms.json;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.uc.sdk.cms.data.BaseCMSBizData;
import proguard.optimize.gson.b_2;
import proguard.optimize.gson.d;

import java.io.IOException;

/**
 * CMS business bean with no fields of its own; all its JSON comes from the base class body.
 */
public class BizDataB extends BaseCMSBizData {

    public final void writeJsonBean(final Gson gson, final JsonWriter writer, final d fieldNameWriter) throws IOException {
        writer.Bn();
        this.toJsonBody$811(gson, writer, fieldNameWriter);
        writer.Bo();
    }

    /**
     * Field names are mapped to int ids and the base class reads each one.
     */
    public final void readJsonBean(final Gson gson, final JsonReader reader, final b_2 fieldNameReader) throws IOException {
        reader.kj();
        while (reader.hasNext()) {
            this.fromJsonField$811(gson, reader, fieldNameReader.m(reader));
        }
        reader.endObject();
    }
}
