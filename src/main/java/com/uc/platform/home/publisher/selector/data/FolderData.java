/*
 * Holds a named group of picked resources, a folder name and a list of PublishOriginResource, and
 * writes and reads itself as JSON by hand. toJson emits both fields as one object, naming keys
 * through the optimized writer and serializing the list with a Gson adapter looked up via
 * ResourceListTypeToken. fromJson walks the object key by key and fills the same fields.
 * FolderDataTypeAdapter calls these methods, building an empty instance with the no-argument
 * constructor before fromJson.
 */
package com.uc.platform.home.publisher.selector.data;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.publisher.model.PublishOriginResource;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

public class FolderData
   implements Serializable {
    private String folderName;
    /**
     * Null until a constructor, setter, addResource or fromJson assigns it, so getResourceList can
     * return null.
     */
    private ArrayList<PublishOriginResource> resourceList;


    public String getFolderName() {
        return folderName;
    }

    
    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    
    public ArrayList<PublishOriginResource> getResourceList() {
        return resourceList;
    }

    
    public void setResourceList(ArrayList<PublishOriginResource> resourceList) {
        this.resourceList = resourceList;
    }

    /**
     * Leaves resourceList null; the first addResource call creates it.
     */
    public FolderData(String folderName) {
        this.folderName = folderName;
    }

    
    public FolderData(String folderName, @NonNull ArrayList<PublishOriginResource> resourceList) {
        this.folderName = folderName;
        this.resourceList = resourceList;
    }

    
    public void addResource(@NonNull PublishOriginResource resource) {
        // Creating the list lazily lets a folder built from just a name still accept resources.
        if (resourceList == null) resourceList = new ArrayList<>();
        resourceList.add(resource);
    }

    public void toJson(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter optimizedWriter) throws IOException {
        writer.beginObject();
        // the numbers are the fields' keys in the optimized name table
        if ((Object) this != folderName) {
            optimizedWriter.writeName(writer, 1702);
            writer.value(folderName);
        }

        if ((Object) this != resourceList) {
            optimizedWriter.writeName(writer, 3815);
            // ResourceListTypeToken carries the full generic type, so each element is written as a
            // PublishOriginResource rather than as an untyped object.
            com.google.gson.TypeAdapter<java.util.ArrayList<com.uc.platform.home.publisher.model.PublishOriginResource>> adapter0 = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, new ResourceListTypeToken(), resourceList);
            adapter0.write(writer, resourceList);
        }

        writer.endObject();
    }

    public void fromJson(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader optimizedReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int index = optimizedReader.nextFieldIndex(reader);
            boolean notNull = reader.peek() != JsonToken.NULL;
            switch (index) {
                case 1702:
                    {
                        if (notNull) {
                            // A boolean value is kept as its text, so true becomes "true"; strings
                            // and numbers go through nextString, so 12 becomes "12".
                            if (reader.peek() == JsonToken.BOOLEAN) {
                                folderName = Boolean.toString(reader.nextBoolean());
                            } else folderName = reader.nextString();
                        } else {
                            folderName = null;
                            reader.nextNull();
                        }
                        break;
                    }
                case 3815:
                    {
                        if (notNull) {
                            // The read uses the same generic type token as toJson, so elements
                            // come back as PublishOriginResource instances.
                            com.google.gson.TypeAdapter<java.util.ArrayList<com.uc.platform.home.publisher.model.PublishOriginResource>> adapter0 = gson.getAdapter(new ResourceListTypeToken());
                            resourceList = adapter0.read(reader);
                        } else {
                            resourceList = null;
                            reader.nextNull();
                        }
                        break;
                    }
                default:
                    // Keys that map to no known index are skipped, so extra JSON fields are
                    // ignored rather than failing the read.
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
    }

    public FolderData() {}
}
