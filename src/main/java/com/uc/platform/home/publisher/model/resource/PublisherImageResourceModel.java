/*
 * Describes one image with its original resource, its edit results such as a crop, its effect
 * data, extra data, an optional effect output path and a newAdd flag. getResourcePath prefers an
 * existing crop file over the original path, getEffectPath falls back to the original path when no
 * effect path is set, and hasFilterEffect reports whether the filter has both a path and a
 * positive degree. toJson writes the four nested models through adapters found via _GsonUtil, then
 * effectPath and newAdd, each under a numeric index. fromJson reads the same indexes back in any
 * order.
 */
package com.uc.platform.home.publisher.model.resource;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.common.util.b.FileUtils;
import com.uc.platform.home.publisher.model.PublishOriginResource;
import com.uc.platform.home.publisher.model.resource.edit.PublisherImageEditModel;
import com.uc.platform.home.publisher.model.resource.effect.PublisherEffectModel;
import com.uc.platform.home.publisher.model.resource.extra.PublisherImageExtraModel;

import java.io.IOException;
import java.io.Serializable;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class PublisherImageResourceModel implements Serializable {
    /**
     * 图片源数据, 记录图片原始路径
     */
    @JSONField(name = "resource")
    @NonNull
    private PublishOriginResource resource = new PublishOriginResource();

    /**
     * 编辑产生的数据, 记录裁剪等编辑结果
     */
    @JSONField(name = "editModel")
    @NonNull
    private PublisherImageEditModel editModel = new PublisherImageEditModel();

    /**
     * 特效产生的数据内部容纳的是图片特效处理结果
     */
    @JSONField(name = "effectModel")
    @NonNull
    private PublisherEffectModel effectModel = new PublisherEffectModel();

    /**
     * 图片的其它数据
     */
    @JSONField(name = "extraModel")
    @NonNull
    private PublisherImageExtraModel extraModel = new PublisherImageExtraModel();

    /**
     * 特效图片路径, 为空时使用原始资源路径
     */
    @JSONField(name = "effectPath")
    private String effectPath;


    @JSONField(name = "newAdd")
    private boolean newAdd;

    @NonNull
    public PublishOriginResource getResource() {
        return resource;
    }

    public void setResource(@NonNull PublishOriginResource resource) {
        this.resource = resource;
    }

    @NonNull
    public PublisherImageEditModel getEditModel() {
        return editModel;
    }

    public void setEditModel(@NonNull PublisherImageEditModel editModel) {
        this.editModel = editModel;
    }

    @NonNull
    public PublisherEffectModel getEffectModel() {
        return effectModel;
    }

    public void setEffectModel(@NonNull PublisherEffectModel effectModel) {
        this.effectModel = effectModel;
    }

    @NonNull
    public PublisherImageExtraModel getExtraModel() {
        return extraModel;
    }

    public void setExtraModel(@NonNull PublisherImageExtraModel extraModel) {
        this.extraModel = extraModel;
    }

    /**
     * These three read through effectModel to its filter model, so both must be non-null when they
     * are called.
     */
    public String getFilterName() {
        return effectModel.getFilterEffectModel().getFilterName();
    }

    public String getFilterPath() {
        return effectModel.getFilterEffectModel().getFilterPath();
    }

    public float getFilterDegree() {
        return effectModel.getFilterEffectModel().getFilterDegree();
    }

    public String getEffectPath() {
        // A null or empty effectPath falls back to the original resource path: with effectPath ""
        // and a resource path of /a.jpg the result is /a.jpg, so setting "" has the same effect as
        // clearing it.
        if (TextUtils.isEmpty(effectPath)) {
            return resource.getPath();
        }
        return effectPath;
    }

    public void setEffectPath(String effectPath) {
        this.effectPath = effectPath;
    }

    /**
     * 是否存在特效滤镜
     */
    @JSONField(serialize = false)
    public boolean hasFilterEffect() {
        // Both conditions must hold: a filter path with degree 0 gives false, and a degree of 0.5
        // with an empty path also gives false.
        final String path = effectModel.getFilterEffectModel().getFilterPath();
        final float degree = effectModel.getFilterEffectModel().getFilterDegree();
        return !TextUtils.isEmpty(path) && degree > 0;
    }

    /**
     * 获取图片源路径
     *
     * @return 如果存在裁剪之后的文件, 则使用裁剪之后的文件路径, 反之使用原始资源的路径
     */
    @JSONField(serialize = false)
    public String getResourcePath() {
        String cropResourcePath = editModel.getCropResourcePath();
        // The crop path is used only if it is non-empty and FileUtils.exists returns true for it;
        // otherwise the original resource path is returned.
        if (!TextUtils.isEmpty(cropResourcePath) && FileUtils.exists(cropResourcePath)) {
            return cropResourcePath;
        }
        return resource.getPath();
    }

    public boolean isNewAdd() {
        return newAdd;
    }

    public void setNewAdd(boolean newAdd) {
        this.newAdd = newAdd;
    }


    @NonNull
    @Override
    public String toString() {
        return "PublisherImageResourceModel{" +
                "resource=" + resource +
                ", editModel=" + editModel +
                ", effectModel=" + effectModel +
                ", extraModel=" + extraModel +
                ", effectPath='" + effectPath + '\'' +
                ", newAdd=" + newAdd +
                '}';
    }

    // 按字段索引写出各字段
    public void toJson(Gson gson, JsonWriter jsonWriter, _OptimizedJsonWriter optimizedJsonWriter) throws IOException {
        // The indexes written here must match the fromJson cases: 2447 for resource, 4418 for
        // editModel, 982 for effectModel, 1807 for extraModel, 1142 for effectPath and 3069 for
        // newAdd.
        jsonWriter.beginObject();
        if ((Object) this != resource) {
            optimizedJsonWriter.writeName(jsonWriter, 2447);
            // The local copy gives the adapter lookup and the write the same reference, and
            // _GsonUtil.getTypeAdapter receives both the declared class and the value itself; the
            // three nested models below follow the same pattern.
            PublishOriginResource resource = this.resource;
            _GsonUtil.getTypeAdapter(gson, PublishOriginResource.class, resource).write(jsonWriter, resource);
        }
        if ((Object) this != editModel) {
            optimizedJsonWriter.writeName(jsonWriter, 4418);
            PublisherImageEditModel editModel = this.editModel;
            _GsonUtil.getTypeAdapter(gson, PublisherImageEditModel.class, editModel).write(jsonWriter, editModel);
        }
        if ((Object) this != effectModel) {
            optimizedJsonWriter.writeName(jsonWriter, 982);
            PublisherEffectModel effectModel = this.effectModel;
            _GsonUtil.getTypeAdapter(gson, PublisherEffectModel.class, effectModel).write(jsonWriter, effectModel);
        }
        if ((Object) this != extraModel) {
            optimizedJsonWriter.writeName(jsonWriter, 1807);
            PublisherImageExtraModel extraModel = this.extraModel;
            _GsonUtil.getTypeAdapter(gson, PublisherImageExtraModel.class, extraModel).write(jsonWriter, extraModel);
        }
        if ((Object) this != effectPath) {
            optimizedJsonWriter.writeName(jsonWriter, 1142);
            jsonWriter.value(effectPath);
        }
        // newAdd is a primitive and is written on every call, so false still appears in the
        // output.
        optimizedJsonWriter.writeName(jsonWriter, 3069);
        jsonWriter.value(newAdd);
        jsonWriter.endObject();
    }

    // 按字段索引解析, 未知字段跳过
    public void fromJson(Gson gson, JsonReader jsonReader, _OptimizedJsonReader optimizedJsonReader) throws IOException {
        // Keys may come in any order because the switch matches indexes, not positions, and absent
        // keys keep the defaults from the field initializers, such as the empty nested models.
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            int fieldIndex = optimizedJsonReader.nextFieldIndex(jsonReader);
            // notNull is read once, after the index reader has consumed the key, so each case
            // knows whether the value is a JSON null.
            boolean notNull = jsonReader.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                case 982:
                    if (notNull) {
                        // Nested models are read through gson.getAdapter for the declared class; a
                        // JSON null stores null in place of the default instance, and the other
                        // three model cases behave the same way.
                        effectModel = (PublisherEffectModel) gson.getAdapter(PublisherEffectModel.class).read(jsonReader);
                    } else {
                        effectModel = null;
                        jsonReader.nextNull();
                    }
                    break;
                case 1142:
                    if (notNull) {
                        // A boolean token is kept as the text "true" or "false"; strings and
                        // numbers come back as text from nextString.
                        effectPath = jsonReader.peek() != JsonToken.BOOLEAN
                                ? jsonReader.nextString() : Boolean.toString(jsonReader.nextBoolean());
                    } else {
                        effectPath = null;
                        jsonReader.nextNull();
                    }
                    break;
                case 1807:
                    if (notNull) {
                        extraModel = (PublisherImageExtraModel) gson.getAdapter(PublisherImageExtraModel.class).read(jsonReader);
                    } else {
                        extraModel = null;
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
                case 3069:
                    if (notNull) {
                        // On a JSON null only the token is consumed, so newAdd keeps its current
                        // value, which is false on a new instance.
                        newAdd = (Boolean) gson.getAdapter(Boolean.class).read(jsonReader);
                    } else {
                        jsonReader.nextNull();
                    }
                    break;
                case 4418:
                    if (notNull) {
                        editModel = (PublisherImageEditModel) gson.getAdapter(PublisherImageEditModel.class).read(jsonReader);
                    } else {
                        editModel = null;
                        jsonReader.nextNull();
                    }
                    break;
                default:
                    // Indexes not listed above are skipped together with their full value, so
                    // unknown keys do not break parsing.
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
    }
}
