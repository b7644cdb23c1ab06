/*
 * Holds one resource to publish, with its path, original name, time, mime type and URI string, and
 * moves it to and from JSON by hand. The fields carry fastjson names, while toJson and fromJson
 * stream them through Gson with a writer and reader helper that map each field to a numeric key.
 * toJson writes each field under a key and fromJson switches on the same key, so both methods and
 * any stored JSON depend on these pairs staying fixed: path 677, name 4080, time 2984, mimeType
 * 124, urlString 1374. PublishOriginResourceAdapter handles JSON null itself and then calls these
 * two methods.
 */
package com.uc.platform.home.publisher.model;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public class PublishOriginResource implements Serializable {
    /**
     * 发布资源路径
     */
    @JSONField(name = "path")
    private String path;

    /**
     * 发布资源原始名字
     */
    @JSONField(name = "name")
    private String name;

    /**
     * 发布资源的时间
     */
    @JSONField(name = "time")
    private long time;

    /**
     * 发布资源mime-type
     */
    @JSONField(name = "mimeType")
    private String mimeType;

    /**
     * String form of a Uri; both value constructors fill it, and the no-arg constructor leaves it
     * null.
     */
    @JSONField(name = "urlString")
    private String urlString;

    /**
     * Leaves the strings null and time at 0; clone and PublishOriginResourceAdapter start from
     * this and then fill the fields.
     */
    public PublishOriginResource() {
    }

    /**
     * Sets only path and derives urlString by parsing path as a Uri and printing it back; name and
     * mimeType stay null and time stays 0.
     */
    public PublishOriginResource(String path) {
        this.path = path;
        this.urlString = Uri.parse(path).toString();
    }

    /**
     * Copies every value in; urlString comes from uri.toString(), so a null uri fails here with a
     * NullPointerException.
     */
    public PublishOriginResource(String path, String name, long time, String mimeType, Uri uri) {
        this.path = path;
        this.name = name;
        this.time = time;
        this.mimeType = mimeType;
        this.urlString = uri.toString();
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getUrlString() {
        return urlString;
    }

    public void setUrlString(String urlString) {
        this.urlString = urlString;
    }

    @NonNull
    @Override
    public PublishOriginResource clone() {
        // Builds a fresh instance field by field instead of calling Object.clone, so the class
        // needs no Cloneable; the copy shares the same String objects, which cannot change, and
        // time is copied by value.
        PublishOriginResource publishOriginResource = new PublishOriginResource();
        publishOriginResource.setMimeType(this.mimeType);
        publishOriginResource.setName(this.name);
        publishOriginResource.setPath(this.path);
        publishOriginResource.setTime(this.time);
        publishOriginResource.setUrlString(this.urlString);
        return publishOriginResource;
    }

    @NotNull
    @Override
    public String toString() {
        return "Resource{" +
                "path='" + path + '\'' +
                ", name='" + name + '\'' +
                ", time=" + time +
                ", mimeType='" + mimeType + '\'' +
                ", urlString=" + urlString +
                '}';
    }

    /**
     * Writes this resource as one JSON object in the order path, name, time, mimeType, urlString;
     * the numbers passed to writeName must equal the matching cases in fromJson.
     */
    public void toJson(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter)
            throws IOException {
        writer.beginObject();
        // The reference check against this never fails, so every field is written by its name index
        if ((Object) this != path) {
            optimizedJsonWriter.writeName(writer, 677);
            writer.value(path);
        }
        if ((Object) this != name) {
            optimizedJsonWriter.writeName(writer, 4080);
            writer.value(name);
        }
        // time is a primitive, so it has no guard and is written every time; it is boxed to Long
        // and written with the adapter _GsonUtil returns for long.
        optimizedJsonWriter.writeName(writer, 2984);
        Class<Long> timeClass = long.class;
        Long timeValue = time;
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, timeClass, timeValue).write(writer, timeValue);
        if ((Object) this != mimeType) {
            optimizedJsonWriter.writeName(writer, 124);
            writer.value(mimeType);
        }
        if ((Object) this != urlString) {
            optimizedJsonWriter.writeName(writer, 1374);
            writer.value(urlString);
        }
        writer.endObject();
    }

    /**
     * Reads one JSON object into this instance and overwrites only the fields whose keys appear;
     * nextFieldIndex turns each name into the number that toJson used. Each case either consumes
     * its value and continues the loop, or breaks on JSON null so that the nextNull after the
     * switch consumes the null.
     */
    public void fromJson(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader)
            throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = optimizedJsonReader.nextFieldIndex(reader);
            // Peeked once before the switch so each case can test for JSON null without consuming
            // the value.
            boolean hasValue = reader.peek() != JsonToken.NULL;
            switch (fieldIndex) {
                case 124:
                    if (hasValue) {
                        // nextString accepts strings and numbers as text but throws on booleans,
                        // so a boolean is converted first: {"mimeType": true} stores "true" and
                        // {"mimeType": 5} stores "5".
                        mimeType = reader.peek() != JsonToken.BOOLEAN
                                ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    mimeType = null;
                    break;
                case 677:
                    if (hasValue) {
                        path = reader.peek() != JsonToken.BOOLEAN
                                ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    path = null;
                    break;
                case 1374:
                    if (hasValue) {
                        urlString = reader.peek() != JsonToken.BOOLEAN
                                ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    urlString = null;
                    break;
                case 2984:
                    if (hasValue) {
                        // Reads through Gson's Long adapter and unboxes the result, so {"time":
                        // 1500} gives 1500.
                        time = gson.getAdapter(Long.class).read(reader);
                        continue;
                    }
                    // A JSON null assigns nothing, so time keeps its previous value (0 on a fresh
                    // instance), because a long cannot hold null.
                    break;
                case 4080:
                    if (hasValue) {
                        name = reader.peek() != JsonToken.BOOLEAN
                                ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                        continue;
                    }
                    name = null;
                    break;
                default:
                    // An unknown key has its whole value skipped, nested objects and arrays
                    // included, so extra fields in the JSON do not stop parsing.
                    reader.skipValue();
                    continue;
            }
            // Consume the null value of a known field
            reader.nextNull();
        }
        reader.endObject();
    }
}
