/*
 * Base type for CMS business items: it holds only the "mid" field and can be read and written as
 * JSON. fastjson maps the field through its @JSONField name. The Gson path goes through fromJson
 * and toJson, which handle field names as integer indexes through the optimized reader and writer
 * they receive. Subclasses can add fields by extending fromJsonField and toJsonBody.
 */
package com.uc.sdk.cms.data;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class BaseCMSBizData {

    @JSONField(name = "mid")
    private String mid;

    public void fromJson(final Gson gson, JsonReader jsonReader,
            _OptimizedJsonReader _optv2_NameHashingJsonReader) throws IOException {
        // Reads one JSON object. The optimized reader turns each property name into an index, and
        // fromJsonField consumes the value that belongs to it.
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            fromJsonField(gson, jsonReader,
                    _optv2_NameHashingJsonReader.nextFieldIndex(jsonReader));
        }
        jsonReader.endObject();
    }

    /**
     * Read the field's value.
     *
     */
    public void fromJsonField(final Gson gson, JsonReader jsonReader,
            int field) throws IOException {
        // The peek is done before the switch, so the null check does not consume the token. Each
        // branch below must still consume exactly one value.
        boolean isNotNull =
                jsonReader.peek() != JsonToken.NULL;
        switch (field) {
            // field id of "mid"
            case 1018:
                if (isNotNull) {
                    if (jsonReader.peek() == JsonToken.BOOLEAN) {
                        // A boolean is kept as its text, so true becomes "true".
                        mid = Boolean.toString(jsonReader.nextBoolean());
                    } else {
                        mid = jsonReader.nextString();
                    }
                } else {
                    // An explicit JSON null clears mid and consumes the null token so the reader
                    // can move on to the next property.
                    mid = null;
                    jsonReader.nextNull();
                }
                break;
            default:
                // Unknown indexes skip their value, so unrecognized properties are ignored instead
                // of breaking the object read.
                jsonReader.skipValue();
        }
    }

    public void toJson(Gson gson, JsonWriter jsonWriter,
            _OptimizedJsonWriter nameWriter) throws IOException {
        jsonWriter.beginObject();
        toJsonBody(gson, jsonWriter, nameWriter);
        jsonWriter.endObject();
    }

    /**
     * Write the fields.
     *
     */
    public void toJsonBody(final Gson gson, JsonWriter jsonWriter,
            _OptimizedJsonWriter nameWriter) throws IOException {
        // A null mid is left out entirely, so an item with no mid is written as {}. The name is
        // written through index 1018, the same index the reader maps back to mid.
        if (mid != null) {
            nameWriter.writeName(jsonWriter, 1018);
            jsonWriter.value(mid);
        }
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }
}
