/*
 * Groups a topic model and a point-of-interest model and streams them as two nested JSON values.
 * Both children are created eagerly, so the getters return an object on a fresh instance. toJson
 * asks _GsonUtil for an adapter for each child and lets it write the nested value. fromJson asks
 * gson for the adapter of each child class, so the nested parsing is done by whatever adapter gson
 * holds for that class.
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

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class PublisherInfoModel implements Serializable {

    /**
     * Set here rather than left null, so a new instance already has an empty topic model ready to
     * fill in.
     */
    @JSONField(name = "topicInfoModel")
    @NonNull
    private PublisherTopicInfoModel topicInfoModel = new PublisherTopicInfoModel();
    @JSONField(name = "poiInfoModel")
    @NonNull
    private PublisherPoiInfoModel poiInfoModel = new PublisherPoiInfoModel();

    @NonNull
    public PublisherTopicInfoModel getTopicInfoModel() {
        return topicInfoModel;
    }

    public void setTopicInfoModel(@NonNull PublisherTopicInfoModel topicInfoModel) {
        this.topicInfoModel = topicInfoModel;
    }

    @NonNull
    public PublisherPoiInfoModel getPoiInfoModel() {
        return poiInfoModel;
    }

    public void setPoiInfoModel(@NonNull PublisherPoiInfoModel poiInfoModel) {
        this.poiInfoModel = poiInfoModel;
    }

    @NonNull
    @Override
    public String toString() {
        return "PublisherInfoModel{" +
                "topicInfoModel=" + topicInfoModel +
                ", poiInfoModel=" + poiInfoModel +
                '}';
    }

    /**
     * Writes the two children under their name indexes, passing each child with its declared class
     * to the adapter that _GsonUtil returns.
     */
    public void toJson(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) throws IOException {
        jsonWriter.beginObject();
        // The numbers are the field-name indexes of the optimized JSON writer.
        if ((Object) this != this.topicInfoModel) {
            optimizedJsonWriter.writeName(jsonWriter, 2757);
            Class<PublisherTopicInfoModel> topicInfoClass = PublisherTopicInfoModel.class;
            PublisherTopicInfoModel topicInfo = this.topicInfoModel;
            _GsonUtil.getTypeAdapter(gson, topicInfoClass, topicInfo).write(jsonWriter, topicInfo);
        }
        if ((Object) this != this.poiInfoModel) {
            optimizedJsonWriter.writeName(jsonWriter, 4455);
            Class<PublisherPoiInfoModel> poiInfoClass = PublisherPoiInfoModel.class;
            PublisherPoiInfoModel poiInfo = this.poiInfoModel;
            _GsonUtil.getTypeAdapter(gson, poiInfoClass, poiInfo).write(jsonWriter, poiInfo);
        }
        jsonWriter.endObject();
    }

    /**
     * When a child key is present, the child is replaced by a newly read instance rather than
     * filled in place, so values held by the current child are dropped.
     */
    public void fromJson(Gson gson, JsonReader jsonReader, _OptimizedJsonReader optimizedJsonReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int fieldIndex = optimizedJsonReader.nextFieldIndex(jsonReader);
            boolean hasValue = jsonReader.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                case 2757:
                    if (hasValue) {
                        topicInfoModel = (PublisherTopicInfoModel) gson.getAdapter(PublisherTopicInfoModel.class)
                                .read(jsonReader);
                        continue;
                    }
                    // An explicit JSON null stores null here, so after such input
                    // getTopicInfoModel returns null. The break lets nextNull consume the token.
                    topicInfoModel = null;
                    break;
                case 4455:
                    if (hasValue) {
                        poiInfoModel = (PublisherPoiInfoModel) gson.getAdapter(PublisherPoiInfoModel.class)
                                .read(jsonReader);
                        continue;
                    }
                    poiInfoModel = null;
                    break;
                // Unknown keys are skipped along with any nested content.
                default:
                    jsonReader.skipValue();
                    continue;
            }
            jsonReader.nextNull();
        }
        jsonReader.endObject();
    }
}
