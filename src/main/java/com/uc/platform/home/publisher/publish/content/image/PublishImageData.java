/*
 * Model for one entry in the image strip: an int type plus an optional image resource model, from
 * which it derives the display path and the filter settings. The getters fall back to null, 0 or
 * false when there is no resource model, so callers can ask without checking first. writeJson and
 * readJson stream the two fields by numeric field index through the optimized name writer and
 * field reader, and PublishImageDataTypeAdapter calls them.
 */
package com.uc.platform.home.publisher.publish.content.image;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.common.util.b.FileUtils;
import com.uc.platform.home.publisher.model.PublishOriginResource;
import com.uc.platform.home.publisher.model.resource.PublisherImageResourceModel;
import com.uc.platform.home.publisher.model.resource.effect.PublisherFilterEffectModel;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Description: model for Image item in PublishContentImageView
 */
public class PublishImageData {

    @ImageDataType
    public int type;
    public PublisherImageResourceModel resourceModel;

    public PublishImageData() {}

    public PublishImageData(@ImageDataType int type, @Nullable PublisherImageResourceModel resourceModel) {
        this.type = type;
        this.resourceModel = resourceModel;
    }

    @Nullable
    private PublishOriginResource getResource() {
        if (resourceModel == null) return null;
        return resourceModel.getResource();
    }

    /**
     * path of the cropped image when that file exists, else path of the original resource
     */
    @Nullable
    public final String getResourcePath() {
        // Example: a crop path that is set but whose file has been deleted falls through to the
        // original resource's path instead of returning a missing file.
        if (resourceModel != null) {
            String path = resourceModel.getEditModel().getCropResourcePath();
            if (!TextUtils.isEmpty(path) && FileUtils.exists(path)) {
                return path;
            }
        }
        if (getResource() == null) return null;
        return getResource().getPath();
    }

    /**
     * get filter path
     */
    @Nullable
    public final String getFilterPath() {
        if (resourceModel == null) return null;
        PublisherFilterEffectModel filterEffectModel = resourceModel.getEffectModel().getFilterEffectModel();
        return filterEffectModel.getFilterPath();
    }

    /**
     * get filter degree
     */
    public final float getFilterDegree() {
        if (resourceModel == null) return 0.0f;
        PublisherFilterEffectModel filterEffectModel = resourceModel.getEffectModel().getFilterEffectModel();
        return filterEffectModel.getFilterDegree();
    }

    /**
     * has filter effect on image
     */
    public final boolean hasFilterEffect() {
        if (resourceModel == null) return false;

        PublisherFilterEffectModel filterEffectModel = resourceModel.getEffectModel().getFilterEffectModel();
        // Both parts are required: a degree of 0 or below, or an empty filter path, means no
        // filter, so degree 0.5 with no path returns false.
        if (filterEffectModel.getFilterDegree() <= 0) return false;
        return !TextUtils.isEmpty(filterEffectModel.getFilterPath());
    }

    public final void writeJson(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter nameWriter)
            throws IOException {
        writer.beginObject();
        // The name for index 2348 is written before the type value, and readJson maps the same
        // index back to type, so both sides must keep the indices in step.
        nameWriter.writeName(writer, 2348);
        writer.value(type);
        // always true, so the model is written even when it is null
        if ((Object) this != this.resourceModel) {
            nameWriter.writeName(writer, 2360);
            Class<PublisherImageResourceModel> modelClass = PublisherImageResourceModel.class;
            PublisherImageResourceModel model = this.resourceModel;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, modelClass, model).write(writer, model);
        }
        writer.endObject();
    }

    public final void readJson(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader fieldReader)
            throws IOException {
        reader.beginObject();
        // Fields may arrive in any order; an index that is neither 2348 nor 2360 has its value
        // skipped, so unknown keys do not break the read.
        while (reader.hasNext()) {
            int fieldIndex = fieldReader.nextFieldIndex(reader);
            // A null type falls through to nextNull below, which consumes the token and keeps the
            // current type (0 on a fresh instance); a null model first sets resourceModel to null.
            boolean notNull = reader.peek() != JsonToken.NULL;
            if (fieldIndex == 2348) {
                if (notNull) {
                    try {
                        type = reader.nextInt();
                        continue;
                    } catch (NumberFormatException e) {
                        // A number that is not a valid int is rethrown as Gson's syntax exception,
                        // so callers see one error type for bad JSON.
                        throw new JsonSyntaxException(e);
                    }
                }
            } else if (fieldIndex == 2360) {
                if (notNull) {
                    resourceModel = (PublisherImageResourceModel) gson.getAdapter(PublisherImageResourceModel.class)
                            .read(reader);
                    continue;
                }
                resourceModel = null;
            } else {
                reader.skipValue();
                continue;
            }
            reader.nextNull();
        }
        reader.endObject();
    }

    /**
     * Marks the int values used for {@link #type}.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ImageDataType {}
}
