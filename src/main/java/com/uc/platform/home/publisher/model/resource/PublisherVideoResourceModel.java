/*
 * Pairs a video's original resource with its effect data and converts both to and from JSON by
 * numeric index: toJson writes resource under 2447 and then effectModel under 982, each through
 * the adapter that _GsonUtil.getTypeAdapter returns, and fromJson reads those two indexes through
 * gson.getAdapter and skips any other. These are the same indexes PublisherImageResourceModel uses
 * for its fields of the same names. Both fields start as new empty instances, so a key missing
 * from the JSON leaves a default in place.
 */
package com.uc.platform.home.publisher.model.resource;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.publisher.model.PublishOriginResource;
import com.uc.platform.home.publisher.model.resource.effect.PublisherEffectModel;

import java.io.IOException;
import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class PublisherVideoResourceModel implements Serializable {
    /**
     * 视频源数据
     */
    @JSONField(name = "resource")
    @NonNull
    private PublishOriginResource resource = new PublishOriginResource();

    /**
     * 特效产生的数据
     */
    @JSONField(name = "effectModel")
    @NonNull
    private PublisherEffectModel effectModel = new PublisherEffectModel();



    @NonNull
    public PublishOriginResource getResource() {
        return resource;
    }

    public void setResource(@NonNull PublishOriginResource resource) {
        this.resource = resource;
    }

    @NonNull
    public PublisherEffectModel getEffectModel() {
        return effectModel;
    }

    public void setEffectModel(@NonNull PublisherEffectModel effectModel) {
        this.effectModel = effectModel;
    }

    @Override
    @NotNull
    public String toString() {
        return "PublisherVideoResourceModel{" +
                "resource=" + resource +
                ", effectModel=" + effectModel +
                '}';
    }

    // 按字段索引写出各字段
    public void toJson(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) throws IOException {
        jsonWriter.beginObject();
        if ((Object) this != resource) {
            optimizedJsonWriter.writeName(jsonWriter, 2447);
            // The local copy gives the adapter lookup and the write the same reference;
            // _GsonUtil.getTypeAdapter receives both the declared class and the value, and
            // effectModel below is handled the same way.
            PublishOriginResource resource = this.resource;
            _GsonUtil.getTypeAdapter(gson, PublishOriginResource.class, resource).write(jsonWriter, resource);
        }
        if ((Object) this != effectModel) {
            optimizedJsonWriter.writeName(jsonWriter, 982);
            PublisherEffectModel effectModel = this.effectModel;
            _GsonUtil.getTypeAdapter(gson, PublisherEffectModel.class, effectModel).write(jsonWriter, effectModel);
        }
        jsonWriter.endObject();
    }

    // 按字段索引解析, 未知字段跳过
    public void fromJson(Gson gson, JsonReader jsonReader, _OptimizedJsonReader optimizedJsonReader) throws IOException {
        // Keys are matched by index, not by position, so their order in the JSON does not matter.
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int fieldIndex = optimizedJsonReader.nextFieldIndex(jsonReader);
            // This is read after the index reader has consumed the key, so it describes the value
            // that follows.
            boolean notNull = jsonReader.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                case 982:
                    if (notNull) {
                        effectModel = (PublisherEffectModel) gson.getAdapter(PublisherEffectModel.class).read(jsonReader);
                    } else {
                        // A JSON null stores null in place of the default instance; the resource
                        // case below does the same.
                        effectModel = null;
                        jsonReader.nextNull();
                    }
                    break;
                case 2447:
                    if (notNull) {
                        resource = (PublishOriginResource) gson.getAdapter(PublishOriginResource.class).read(jsonReader);
                    } else {
                        resource = null;
                        jsonReader.nextNull();
                    }
                    break;
                default:
                    // Unmatched indexes are skipped together with their whole value, so extra keys
                    // are tolerated.
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
    }

}
