/*
 * Wraps one PublisherFilterEffectModel and streams it to and from JSON as a nested object under a
 * single numeric index. The field starts as a new default instance, so the getter returns an
 * object before anything is set or read. toJson writes the inner model through the adapter that
 * _GsonUtil picks, and fromJson passes the inner object to whatever adapter the given Gson holds
 * for PublisherFilterEffectModel.
 */
package com.uc.platform.home.publisher.model.resource.effect;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class PublisherEffectModel implements Serializable {
    @JSONField(name = "filterEffectModel")
    @NonNull
    private PublisherFilterEffectModel filterEffectModel = new PublisherFilterEffectModel();

    @NonNull
    public PublisherFilterEffectModel getFilterEffectModel() {
        return filterEffectModel;
    }

    /**
     * Stores the given instance itself, so later changes made through that reference also show
     * here.
     */
    public void setFilterEffectModel(@NonNull PublisherFilterEffectModel filterEffectModel) {
        this.filterEffectModel = filterEffectModel;
    }

    @NotNull
    @Override
    public String toString() {
        return "PublisherEffectModel{" +
                "filterEffectModel=" + filterEffectModel +
                '}';
    }

    /**
     * Writes an object with exactly one entry, the inner model, under index 2533. The value is
     * written by the adapter that _GsonUtil.getTypeAdapter picks for the declared class and the
     * current value.
     */
    public void toJson(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedJsonWriter) throws IOException {
        writer.beginObject();
        // this never equals the field, so the model is written even when it is null
        if ((Object) this != filterEffectModel) {
            optimizedJsonWriter.writeName(writer, 2533);
            PublisherFilterEffectModel value = filterEffectModel;
            _GsonUtil.getTypeAdapter(gson, PublisherFilterEffectModel.class, value).write(writer, value);
        }
        writer.endObject();
    }

    public void fromJson(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedJsonReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            // The index comes from the reader helper and is matched against the same 2533 that
            // toJson writes.
            int fieldIndex = optimizedJsonReader.nextFieldIndex(reader);
            boolean hasValue = reader.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                case 2533:
                    if (hasValue) {
                        // The adapter consumes the whole inner object, including its braces, so
                        // the loop goes on at the next key of this object.
                        filterEffectModel = (PublisherFilterEffectModel) gson
                                .getAdapter(PublisherFilterEffectModel.class).read(reader);
                    } else {
                        // An explicit null replaces the default instance, so after such input
                        // getFilterEffectModel returns null.
                        filterEffectModel = null;
                        reader.nextNull();
                    }
                    break;
                default:
                    // Any other index has its value skipped whole, which keeps the reader on the
                    // next key.
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
    }
}
