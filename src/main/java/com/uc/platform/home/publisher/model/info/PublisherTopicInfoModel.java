/*
 * Holds a topic's title, id and notSupportCancel flag and converts itself to and from JSON by
 * numeric field index: toJson writes each field under an index through the given name writer, and
 * fromJson asks the index reader for each key's index and switches on it. Both sides must agree on
 * the index for each field, 784 for title, 2048 for id and 556 for notSupportCancel, or a value
 * written by one is skipped by the other.
 */
package com.uc.platform.home.publisher.model.info;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class PublisherTopicInfoModel implements Serializable {
    // 话题名称
    @JSONField(name = "title")
    private String title;

    // 话题 id
    @JSONField(name = "id")
    private String id;

    // 是否禁止取消话题
    @JSONField(name = "notSupportCancel")
    private boolean notSupportCancel;


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isNotSupportCancel() {
        return notSupportCancel;
    }

    public void setNotSupportCancel(boolean notSupportCancel) {
        this.notSupportCancel = notSupportCancel;
    }

    @NonNull
    @Override
    public String toString() {
        return "PublisherTopicInfoModel{" +
                "title='" + title + '\'' +
                ", id='" + id + '\'' +
                ", notSupportCancel=" + notSupportCancel +
                '}';
    }

    // 按字段索引写出各字段
    public void toJson(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) throws IOException {
        jsonWriter.beginObject();
        if ((Object) this != title) {
            optimizedJsonWriter.writeName(jsonWriter, 784);
            jsonWriter.value(title);
        }
        if ((Object) this != id) {
            optimizedJsonWriter.writeName(jsonWriter, 2048);
            jsonWriter.value(id);
        }
        // The flag is a primitive and is written on every call, false included.
        optimizedJsonWriter.writeName(jsonWriter, 556);
        jsonWriter.value(notSupportCancel);
        jsonWriter.endObject();
    }

    // 按字段索引解析, 未知字段跳过
    public void fromJson(Gson gson, JsonReader jsonReader, _OptimizedJsonReader optimizedJsonReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            // The index reader consumes the key; notNull is taken once here so each case knows
            // whether a JSON null follows.
            int fieldIndex = optimizedJsonReader.nextFieldIndex(jsonReader);
            boolean notNull = jsonReader.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                case 556:
                    // On a JSON null the token is consumed and the flag keeps its current value,
                    // which is false on a fresh instance.
                    if (notNull) {
                        notSupportCancel = (Boolean) gson.getAdapter(Boolean.class).read(jsonReader);
                    } else {
                        jsonReader.nextNull();
                    }
                    break;
                case 784:
                    if (notNull) {
                        // A boolean token is stored as text, so true becomes "true"; strings and
                        // numbers come back as text from nextString, and any other token makes it
                        // throw.
                        title = jsonReader.peek() != JsonToken.BOOLEAN
                                ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                    } else {
                        title = null;
                        jsonReader.nextNull();
                    }
                    break;
                case 2048:
                    if (notNull) {
                        id = jsonReader.peek() != JsonToken.BOOLEAN
                                ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                    } else {
                        id = null;
                        jsonReader.nextNull();
                    }
                    break;
                default:
                    // Any other index is skipped together with its whole value, nested arrays or
                    // objects included, so extra keys do not stop parsing.
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
    }
}
