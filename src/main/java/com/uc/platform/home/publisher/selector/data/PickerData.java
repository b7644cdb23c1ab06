/*
 * One entry of the picker: an int type that tells a camera tile (TYPE_CAMERA) from a media item
 * (TYPE_RESOURCE), plus a resource that may be null. It writes and reads itself as JSON through
 * toJson and fromJson and hands the resource to Gson's PublishOriginResource adapter. PreviewData
 * embeds it and serializes it the same way.
 */
package com.uc.platform.home.publisher.selector.data;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.publisher.model.PublishOriginResource;

import java.io.IOException;
import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PickerData implements Serializable {
    /**
     * Marker annotation for the type constants with source retention; it declares no members and
     * is dropped at compilation.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface PickDataType {
    }


    public static final int TYPE_CAMERA = 0;
    public static final int TYPE_RESOURCE = 1;

    /**
     * Expected to hold TYPE_CAMERA or TYPE_RESOURCE, though the setter and fromJson accept any
     * int.
     */
    private int type;
    private PublishOriginResource resource;


    
    
    /**
     * resource may be null; getPath then returns null.
     */
    public PickerData(int type, @Nullable PublishOriginResource resource) {
        this.type = type;
        this.resource = resource;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    
    public PublishOriginResource getResource() {
        return resource;
    }

    
    public void setResource(PublishOriginResource resource) {
        this.resource = resource;
    }

    @Nullable
    public String getPath() {
        // Null-safe shortcut to the resource path; an entry without a resource yields null.
        return resource == null ? null : resource.getPath();
    }

    public void toJson(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter optimizedWriter) throws IOException {
        writer.beginObject();
        // the numbers are the fields' keys in the optimized name table
        optimizedWriter.writeName(writer, 2348);
        // type is a primitive, so it is always written, including the default 0.
        writer.value(type);

        if ((Object) this != resource) {
            optimizedWriter.writeName(writer, 2447);
            com.google.gson.TypeAdapter<com.uc.platform.home.publisher.model.PublishOriginResource> adapter0 = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, com.uc.platform.home.publisher.model.PublishOriginResource.class, resource);
            adapter0.write(writer, resource);
        }

        writer.endObject();
    }

    public void fromJson(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader optimizedReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int index = optimizedReader.nextFieldIndex(reader);
            boolean notNull = reader.peek() != JsonToken.NULL;
            switch (index) {
                case 2348:
                    // A JSON null for type is consumed and leaves the current value, which is 0 on
                    // a fresh instance.
                    if (!notNull) {
                        reader.nextNull();
                        break;
                    }
                    int i0;
                    try {
                        i0 = reader.nextInt();
                    } catch (NumberFormatException e) {
                        // A number that does not fit an int, such as 1.5 or 3000000000, is
                        // reported as a JsonSyntaxException like other malformed input.
                        throw new JsonSyntaxException(e);
                    }
                    type = i0;
                    break;
                case 2447:
                    if (notNull) {
                        com.google.gson.TypeAdapter<com.uc.platform.home.publisher.model.PublishOriginResource> adapter0 = gson.getAdapter(com.uc.platform.home.publisher.model.PublishOriginResource.class);
                        resource = adapter0.read(reader);
                    } else {
                        resource = null;
                        reader.nextNull();
                    }
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
    }

    public PickerData() {}
}
