/*
 * Holds a CMS topic-activity entry (topic id, link URL, image URL, and the image's width and
 * height, all as strings) and streams it to and from JSON with Gson without reflection.
 * fromJsonTopicActivityCMSData walks one object, turns each name into an index, and lets
 * fromJsonFieldTopicActivityCMSData set the matching field or hand other indices to the inherited
 * fromJsonField. toJsonTopicActivityCMSData opens an object and has toJsonBodyTopicActivityCMSData
 * write the five fields under the same indices, followed by the inherited toJsonBody. It then
 * closes the object.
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

public class TopicActivityCMSData extends BaseCMSBizData {
    @JSONField(name="height")
    public String height;
    @JSONField(name="img")
    public String img;
    @JSONField(name="topic_id")
    public String topicId;
    @JSONField(name="url")
    public String url;
    /**
     * Kept as a string even though it is a size; a JSON number such as 300 is read as "300", and
     * height works the same way.
     */
    @JSONField(name="width")
    public String width;

    public String getHeight() {
        return this.height;
    }

    public String getImg() {
        return this.img;
    }

    public String getTopicId() {
        return this.topicId;
    }

    public String getUrl() {
        return this.url;
    }

    public String getWidth() {
        return this.width;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    /**
     * The reader must sit at the start of an object. Each loop pass turns the next name into an
     * index, and the field method then consumes its value, so an empty object leaves every field
     * unchanged.
     */
    public void fromJsonTopicActivityCMSData(Gson gson, JsonReader jsonReader, _OptimizedJsonReader optimizedJsonReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            this.fromJsonFieldTopicActivityCMSData(gson, jsonReader, optimizedJsonReader.nextFieldIndex(jsonReader));
        }
        jsonReader.endObject();
    }

    protected void fromJsonFieldTopicActivityCMSData(Gson gson, JsonReader jsonReader, int fieldIndex) throws IOException {
        // Field indices are the ones assigned by the optimized JSON reader and writer
        boolean notNull = jsonReader.peek() != JsonToken.NULL;
        // Indices 888, 988, 1815, 3658 and 4077 pair with url, height, width, img and topicId,
        // matching the writer; any other index goes to the inherited fromJsonField.
        if (fieldIndex != 888) {
            if (fieldIndex != 988) {
                if (fieldIndex != 1815) {
                    if (fieldIndex != 3658) {
                        if (fieldIndex != 4077) {
                            this.fromJsonField(gson, jsonReader, fieldIndex);
                        } else if (!notNull) {
                            this.topicId = null;
                            jsonReader.skipValue();
                        } else if (jsonReader.peek() == JsonToken.BOOLEAN) {
                            this.topicId = Boolean.toString(jsonReader.nextBoolean());
                        } else {
                            this.topicId = jsonReader.nextString();
                        }
                    } else if (!notNull) {
                        this.img = null;
                        jsonReader.skipValue();
                    } else if (jsonReader.peek() == JsonToken.BOOLEAN) {
                        this.img = Boolean.toString(jsonReader.nextBoolean());
                    } else {
                        this.img = jsonReader.nextString();
                    }
                } else if (!notNull) {
                    this.width = null;
                    jsonReader.skipValue();
                } else if (jsonReader.peek() == JsonToken.BOOLEAN) {
                    this.width = Boolean.toString(jsonReader.nextBoolean());
                } else {
                    this.width = jsonReader.nextString();
                }
            } else if (!notNull) {
                this.height = null;
                jsonReader.skipValue();
            } else if (jsonReader.peek() == JsonToken.BOOLEAN) {
                this.height = Boolean.toString(jsonReader.nextBoolean());
            } else {
                this.height = jsonReader.nextString();
            }
        } else if (!notNull) {
            this.url = null;
            jsonReader.skipValue();
        } else if (jsonReader.peek() == JsonToken.BOOLEAN) {
            this.url = Boolean.toString(jsonReader.nextBoolean());
        } else {
            this.url = jsonReader.nextString();
        }
    }

    /**
     * Writes one complete object. The body method writes only name/value pairs and needs an object
     * already open on jsonWriter.
     */
    public void toJsonTopicActivityCMSData(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter nameWriter) throws IOException {
        jsonWriter.beginObject();
        this.toJsonBodyTopicActivityCMSData(gson, jsonWriter, nameWriter);
        jsonWriter.endObject();
    }

    protected void toJsonBodyTopicActivityCMSData(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter nameWriter) throws IOException {
        // The comparison with this holds for every String value, null included, so each of the
        // five fields always reaches writeName and value.
        if ((Object)this != this.topicId) {
            nameWriter.writeName(jsonWriter, 4077);
            jsonWriter.value(this.topicId);
        }
        if ((Object)this != this.url) {
            nameWriter.writeName(jsonWriter, 888);
            jsonWriter.value(this.url);
        }
        if ((Object)this != this.img) {
            nameWriter.writeName(jsonWriter, 3658);
            jsonWriter.value(this.img);
        }
        if ((Object)this != this.width) {
            nameWriter.writeName(jsonWriter, 1815);
            jsonWriter.value(this.width);
        }
        if ((Object)this != this.height) {
            nameWriter.writeName(jsonWriter, 988);
            jsonWriter.value(this.height);
        }
        // The inherited body comes last, after this class's five pairs, inside the same object.
        this.toJsonBody(gson, jsonWriter, nameWriter);
    }
}
