/*
 * Holds the CMS settings for a publish entry (an icon URL, a pop-up image URL and two integer
 * timings) and streams them to and from JSON with Gson without reflection. Reading goes through
 * fromJsonPublishCMSData, which walks one object and turns each name into a numeric index, then
 * through fromJsonFieldPublishCMSData, which fills the matching field or passes other indices to
 * the inherited fromJsonField. Writing goes through toJsonPublishCMSData, which wraps
 * toJsonBodyPublishCMSData in braces. The body writes the four fields under the same indices and
 * then calls the inherited toJsonBody.
 */
package com.uc.platform.home.feeds.data.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.sdk.cms.data.BaseCMSBizData;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class PublishCMSData extends BaseCMSBizData {
    @JSONField(name="hide_time")
    public int hideTime;
    @JSONField(name="content")
    public String popImageUrl;
    @JSONField(name="show_time")
    public int popShowTime;
    @JSONField(name="image")
    public String publishIconUrl;

    public int getHideTime() {
        return this.hideTime;
    }

    public String getPopImageUrl() {
        return this.popImageUrl;
    }

    public int getPopShowTime() {
        return this.popShowTime;
    }

    public String getPublishIconUrl() {
        return this.publishIconUrl;
    }

    public void setHideTime(int hideTime) {
        this.hideTime = hideTime;
    }

    public void setPopImageUrl(String popImageUrl) {
        this.popImageUrl = popImageUrl;
    }

    public void setPopShowTime(int popShowTime) {
        this.popShowTime = popShowTime;
    }

    public void setPublishIconUrl(String publishIconUrl) {
        this.publishIconUrl = publishIconUrl;
    }

    /**
     * The reader must sit at the start of an object. Each loop pass turns the next name into an
     * index, and the field method then consumes its value, so an empty object leaves every field
     * unchanged.
     */
    public void fromJsonPublishCMSData(Gson gson, JsonReader jsonReader, _OptimizedJsonReader optimizedJsonReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            this.fromJsonFieldPublishCMSData(gson, jsonReader, optimizedJsonReader.nextFieldIndex(jsonReader));
        }
        jsonReader.endObject();
    }

    protected void fromJsonFieldPublishCMSData(Gson gson, JsonReader jsonReader, int fieldIndex) throws IOException {
        // Field indices are the ones assigned by the optimized JSON reader and writer
        boolean notNull = jsonReader.peek() != JsonToken.NULL;
        // Indices 885, 1594, 2128 and 3192 pair with hideTime, popImageUrl, popShowTime and
        // publishIconUrl, the same pairing the writer uses; any other index goes to the inherited
        // fromJsonField.
        if (fieldIndex != 885) {
            if (fieldIndex != 1594) {
                if (fieldIndex != 2128) {
                    if (fieldIndex != 3192) {
                        this.fromJsonField(gson, jsonReader, fieldIndex);
                    } else if (!notNull) {
                        this.publishIconUrl = null;
                        jsonReader.skipValue();
                    } else if (jsonReader.peek() == JsonToken.BOOLEAN) {
                        this.publishIconUrl = Boolean.toString(jsonReader.nextBoolean());
                    } else {
                        this.publishIconUrl = jsonReader.nextString();
                    }
                } else if (!notNull) {
                    jsonReader.skipValue();
                } else {
                    // nextInt also accepts a quoted integer such as "30". A value like 1.5 or
                    // "abc" throws NumberFormatException, which is rethrown as JsonSyntaxException
                    // so callers see a Gson parse error.
                    try {
                        this.popShowTime = jsonReader.nextInt();
                    }
                    catch (NumberFormatException e) {
                        throw new JsonSyntaxException(e);
                    }
                }
            } else if (!notNull) {
                this.popImageUrl = null;
                jsonReader.skipValue();
            } else if (jsonReader.peek() == JsonToken.BOOLEAN) {
                this.popImageUrl = Boolean.toString(jsonReader.nextBoolean());
            } else {
                this.popImageUrl = jsonReader.nextString();
            }
        } else if (!notNull) {
            jsonReader.skipValue();
        } else {
            try {
                this.hideTime = jsonReader.nextInt();
            }
            catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        }
    }

    /**
     * Writes one complete object. The body method writes only name/value pairs and needs an object
     * already open on jsonWriter.
     */
    public void toJsonPublishCMSData(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter nameWriter) throws IOException {
        jsonWriter.beginObject();
        this.toJsonBodyPublishCMSData(gson, jsonWriter, nameWriter);
        jsonWriter.endObject();
    }

    protected void toJsonBodyPublishCMSData(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter nameWriter) throws IOException {
        // The comparison with this holds for every String value, null included, so both string
        // fields always reach writeName and value.
        if ((Object)this != this.popImageUrl) {
            nameWriter.writeName(jsonWriter, 1594);
            jsonWriter.value(this.popImageUrl);
        }
        if ((Object)this != this.publishIconUrl) {
            nameWriter.writeName(jsonWriter, 3192);
            jsonWriter.value(this.publishIconUrl);
        }
        // The int fields have no check and are always written, 0 included.
        nameWriter.writeName(jsonWriter, 2128);
        jsonWriter.value(this.popShowTime);
        nameWriter.writeName(jsonWriter, 885);
        jsonWriter.value(this.hideTime);
        // The inherited body comes last, after this class's four pairs, inside the same object.
        this.toJsonBody(gson, jsonWriter, nameWriter);
    }
}
