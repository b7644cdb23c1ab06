/*
 * Holds three publish settings with defaults (sourceType 1, dataContentType "image_text" and
 * outFrom 1) and streams them to and from JSON by hand. toJson writes each key by index through
 * the optimized writer. fromJson maps each incoming key to the same index and fills the matching
 * field, and PublishExtraModelAdapter calls these two methods. Keys missing from the input leave
 * their fields as they are, so a fresh instance keeps its defaults.
 */
package com.uc.platform.home.publisher.model.extra;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class PublishExtraModel implements Serializable {
    /**
     * The JSONField names give the keys fastjson uses for this class. The Gson methods below work
     * from index numbers and do not read these annotations.
     */
    @JSONField(name = "sourceType")
    private int sourceType = 1;
    @JSONField(name = "dataContentType")
    private String dataContentType = "image_text";

    @JSONField(name = "outFrom")
    private int outFrom = 1;


    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getDataContentType() {
        return dataContentType;
    }

    public void setDataContentType(String dataContentType) {
        this.dataContentType = dataContentType;
    }

    public int getOutFrom() {
        return outFrom;
    }

    public void setOutFrom(int outFrom) {
        this.outFrom = outFrom;
    }

    @NonNull
    @Override
    public String toString() {
        return "PublishExtraModel{" +
                "sourceType=" + sourceType +
                ", dataContentType='" + dataContentType + '\'' +
                ", outFrom=" + outFrom +
                '}';
    }

    public void toJson(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) throws IOException {
        jsonWriter.beginObject();
        // The numbers are the field-name indexes of the optimized JSON writer.
        optimizedJsonWriter.writeName(jsonWriter, 3716);
        jsonWriter.value(sourceType);
        if ((Object) this != dataContentType) {
            optimizedJsonWriter.writeName(jsonWriter, 959);
            jsonWriter.value(dataContentType);
        }
        optimizedJsonWriter.writeName(jsonWriter, 3950);
        jsonWriter.value(outFrom);
        jsonWriter.endObject();
    }

    /**
     * Reads one JSON object, dispatching on the index returned for each key. A case that stores a
     * value continues the loop directly, while a case that breaks out of the switch leaves a JSON
     * null for nextNull below.
     */
    public void fromJson(Gson gson, JsonReader jsonReader, _OptimizedJsonReader optimizedJsonReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int fieldIndex = optimizedJsonReader.nextFieldIndex(jsonReader);
            boolean hasValue = jsonReader.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                case 959:
                    if (hasValue) {
                        // A boolean token is stored as its text, so true becomes "true". Numbers
                        // and strings go through nextString, and an object or array here makes
                        // nextString throw.
                        dataContentType = jsonReader.peek() != JsonToken.BOOLEAN
                                ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                        continue;
                    }
                    dataContentType = null;
                    break;
                case 3716:
                    // nextInt also accepts a quoted integer such as "2". Text like "2.5" raises
                    // NumberFormatException, which is rethrown as JsonSyntaxException. A JSON null
                    // leaves the current value, 1 by default.
                    if (hasValue) {
                        try {
                            sourceType = jsonReader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                case 3950:
                    if (hasValue) {
                        try {
                            outFrom = jsonReader.nextInt();
                            continue;
                        } catch (NumberFormatException e) {
                            throw new JsonSyntaxException(e);
                        }
                    }
                    break;
                // Unknown keys have their whole value skipped, nested content included, so extra
                // keys do not stop parsing.
                default:
                    jsonReader.skipValue();
                    continue;
            }
            jsonReader.nextNull();
        }
        jsonReader.endObject();
    }
}
