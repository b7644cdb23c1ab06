package com.uc.platform.home.publisher.model.info;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.d;

/**
 * Holds one selected topic. Gson reads and writes it through toJson/fromJson below, while fastjson
 * uses the JSONField names.
 */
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
    public void toJson(Gson gson, JsonWriter jsonWriter, d optimizedJsonWriter) throws IOException {
        // The field numbers here must equal the cases in fromJson: 784 is title, 2048 is id, 556
        // is notSupportCancel. Changing one side alone loses that field on the next read.
        jsonWriter.Bn();
        if ((Object) this != title) {
            optimizedJsonWriter.a(jsonWriter, 784);
            jsonWriter.do__2(title);
        }
        if ((Object) this != id) {
            optimizedJsonWriter.a(jsonWriter, 2048);
            jsonWriter.do__2(id);
        }
        optimizedJsonWriter.a(jsonWriter, 556);
        jsonWriter.aN(notSupportCancel);
        jsonWriter.Bo();
    }

    // 按字段索引解析, 未知字段跳过
    public void fromJson(Gson gson, JsonReader jsonReader, b_2 optimizedJsonReader) throws IOException {
        jsonReader.kj();
        // Keys are matched by number, so their order does not matter. A repeated key overwrites
        // the earlier value.
        while (jsonReader.hasNext()) {
            int fieldIndex = optimizedJsonReader.m(jsonReader);
            boolean notNull = jsonReader.Bf() != JsonToken.NULL;
            switch (fieldIndex) {
                case 556:
                    // A JSON null leaves notSupportCancel as it was, false on a new instance,
                    // whereas title and id become null.
                    if (notNull) {
                        notSupportCancel = (Boolean) gson.N(Boolean.class).read(jsonReader);
                    } else {
                        jsonReader.Bi();
                    }
                    break;
                case 784:
                    if (notNull) {
                        // A boolean value is kept as text, so true becomes "true".
                        title = jsonReader.Bf() != JsonToken.BOOLEAN
                                ? jsonReader.kn() : Boolean.toString(jsonReader.nextBoolean());
                    } else {
                        title = null;
                        jsonReader.Bi();
                    }
                    break;
                case 2048:
                    if (notNull) {
                        id = jsonReader.Bf() != JsonToken.BOOLEAN
                                ? jsonReader.kn() : Boolean.toString(jsonReader.nextBoolean());
                    } else {
                        id = null;
                        jsonReader.Bi();
                    }
                    break;
                default:
                    jsonReader.ko();
                    break;
            }
        }
        jsonReader.endObject();
    }
}
