/*
 * Holds a filter's path, name and degree, with a degree of 1.0 until one is set or read, and
 * streams them to and from JSON under numeric indices. toJson writes both strings and the degree
 * in a fixed order, and fromJson fills whichever of them appear. PublisherEffectModel holds one of
 * these and writes and reads it as a nested object.
 */
package com.uc.platform.home.publisher.model.resource.effect;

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

public class PublisherFilterEffectModel implements Serializable {
    @JSONField(name = "filterPath")
    private String filterPath;
    @JSONField(name = "filterName")
    private String filterName;
    /**
     * This default also applies on read: a missing or null degree keeps it, so {} reads back with
     * degree 1.0, not 0.0.
     */
    @JSONField(name = "filterDegree")
    private float filterDegree = 1.f;

    public String getFilterPath() {
        return filterPath;
    }

    public void setFilterPath(String filterPath) {
        this.filterPath = filterPath;
    }

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public float getFilterDegree() {
        return filterDegree;
    }

    public void setFilterDegree(float filterDegree) {
        this.filterDegree = filterDegree;
    }

    @NotNull
    @Override
    public String toString() {
        return "PublisherFilterEffectModel{" +
                "filterPath='" + filterPath + '\'' +
                ", filterName='" + filterName + '\'' +
                ", filterDegree=" + filterDegree +
                '}';
    }

    /**
     * Gson's JsonWriter.value writes a null String as JSON null, so a missing path or name is
     * written as null. fromJson turns that null back into null, which keeps the round trip exact.
     */
    public void toJson(Gson gson, JsonWriter writer, _OptimizedJsonWriter optimizedJsonWriter) throws IOException {
        writer.beginObject();
        // this never equals the fields, so both strings are written even when they are null
        if ((Object) this != filterPath) {
            optimizedJsonWriter.writeName(writer, 787);
            writer.value(filterPath);
        }
        if ((Object) this != filterName) {
            optimizedJsonWriter.writeName(writer, 4474);
            writer.value(filterName);
        }
        // The degree is boxed for the float adapter that _GsonUtil picks. Its index 1429 must stay
        // equal to the case label that reads it.
        optimizedJsonWriter.writeName(writer, 1429);
        Float boxedFilterDegree = filterDegree;
        _GsonUtil.getTypeAdapter(gson, float.class, boxedFilterDegree).write(writer, boxedFilterDegree);
        writer.endObject();
    }

    public void fromJson(Gson gson, JsonReader reader, _OptimizedJsonReader optimizedJsonReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            // Each index returned here is matched against the values toJson writes: 787 for the
            // path, 4474 for the name and 1429 for the degree.
            int fieldIndex = optimizedJsonReader.nextFieldIndex(reader);
            boolean hasValue = reader.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                case 787:
                    if (hasValue) {
                        // A JSON boolean is stored as its text, so false becomes "false". A number
                        // reaches nextString, which in Gson returns it as text.
                        filterPath = reader.peek() != JsonToken.BOOLEAN
                                ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        // An explicit null clears a path that was set earlier, unlike the degree.
                        filterPath = null;
                        reader.nextNull();
                    }
                    break;
                case 1429:
                    if (hasValue) {
                        // A null degree keeps the current value, because unboxing null into the
                        // primitive would throw NullPointerException.
                        filterDegree = (Float) gson.getAdapter(Float.class).read(reader);
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 4474:
                    if (hasValue) {
                        filterName = reader.peek() != JsonToken.BOOLEAN
                                ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    } else {
                        filterName = null;
                        reader.nextNull();
                    }
                    break;
                default:
                    // Skipping the whole value keeps the reader aligned, so an unknown index is
                    // ignored.
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
    }
}
