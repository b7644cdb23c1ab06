package com.uc.platform.home.publisher.model.resource.effect;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

import proguard.optimize.gson.a_2;
import proguard.optimize.gson.b_2;
import proguard.optimize.gson.d;

/**
 * Filter settings. filterDegree starts at 1.0, while both strings start null.
 */
public class PublisherFilterEffectModel implements Serializable {
    @JSONField(name = "filterPath")
    private String filterPath;
    @JSONField(name = "filterName")
    private String filterName;
    /**
     * A read keeps this 1.0 when the key is absent or null, because fromJson assigns the degree
     * only from a non-null value.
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
     * Fields are written as path, name, degree. Each key number must match the case label for the
     * same field in fromJson: 787 for path, 4474 for name, 1429 for degree.
     */
    public void toJson(Gson gson, JsonWriter writer, d optimizedJsonWriter) throws IOException {
        writer.Bn();
        // this never equals the fields, so both strings are written even when they are null
        if ((Object) this != filterPath) {
            optimizedJsonWriter.a(writer, 787);
            writer.do__2(filterPath);
        }
        if ((Object) this != filterName) {
            optimizedJsonWriter.a(writer, 4474);
            writer.do__2(filterName);
        }
        optimizedJsonWriter.a(writer, 1429);
        Float boxedFilterDegree = filterDegree;
        a_2.a(gson, float.class, boxedFilterDegree).write(writer, boxedFilterDegree);
        writer.Bo();
    }

    public void fromJson(Gson gson, JsonReader reader, b_2 optimizedJsonReader) throws IOException {
        reader.kj();
        while (reader.hasNext()) {
            int fieldIndex = optimizedJsonReader.m(reader);
            boolean hasValue = reader.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                case 787:
                    if (hasValue) {
                        // A boolean token is stored as "true" or "false" instead of failing the
                        // string read. A JSON null sets the field to null.
                        filterPath = reader.peek() != JsonToken.BOOLEAN
                                ? reader.kn() : Boolean.toString(reader.nextBoolean());
                    } else {
                        filterPath = null;
                        reader.Bi();
                    }
                    break;
                // Unlike the two strings, a null degree is skipped and the previous value stays.
                case 1429:
                    if (hasValue) {
                        filterDegree = (Float) gson.getAdapter(Float.class).read(reader);
                    } else {
                        reader.Bi();
                    }
                    break;
                case 4474:
                    if (hasValue) {
                        filterName = reader.peek() != JsonToken.BOOLEAN
                                ? reader.kn() : Boolean.toString(reader.nextBoolean());
                    } else {
                        filterName = null;
                        reader.Bi();
                    }
                    break;
                default:
                    reader.ko();
                    break;
            }
        }
        reader.endObject();
    }
}
