/*
 * State for the full-screen preview of one picked item: the PickerData shown, its selection index,
 * whether it is selected, and how many items are selected in total. setSelected keeps that total
 * in step with the flag. PreviewFragment reads the resource path and URI through the null-safe
 * getters to load the cover. The object travels as a Serializable in a fragment-result Bundle and
 * can also be written and read as JSON by toJson and fromJson.
 */
package com.uc.platform.home.publisher.selector.data;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.publisher.model.PublishOriginResource;

import java.io.IOException;
import java.io.Serializable;

public class PreviewData
        implements Serializable {
    private PickerData pickerData;
    /**
     * Position of the item in the selection; PreviewFragment shows it as the label text while the
     * item is selected.
     */
    private int index;
    private boolean selected;
    /**
     * Total selected count rather than a per-item flag; setSelected keeps it at zero or above.
     */
    private int selectedCount;


    
    public PreviewData(PickerData pickerData, int index, boolean selected, int selectedCount) {
        this.pickerData = pickerData;
        this.index = index;
        this.selected = selected;
        this.selectedCount = selectedCount;
    }

    
    public PickerData getPickerData() {
        return pickerData;
    }

    
    public void setPickerData(@NonNull PickerData pickerData) {
        this.pickerData = pickerData;
    }

    
    public int getIndex() {
        return index;
    }

    
    public void setIndex(int index) {
        this.index = index;
    }

    
    public boolean isSelected() {
        return selected;
    }

    
    /**
     * Each call shifts selectedCount by one toward the new flag without comparing with the old
     * value, so two setSelected(true) calls add two. The count is clamped at zero: from 0,
     * setSelected(false) gives -1 and then 0.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
        if (!selected) {
            selectedCount--;
        } else {
            selectedCount++;
        }
        if (selectedCount < 0) {
            selectedCount = 0;
        }
    }

    
    public int getSelectedCount() {
        return selectedCount;
    }

    
    /**
     * Sets the count directly, with no clamping, unlike setSelected.
     */
    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    
    @Nullable
    public String getResourcePath() {
        // Returns null when either the picker entry or its resource is missing, so callers need
        // only one null check.
        if (pickerData == null) {
            return null;
        }
        PublishOriginResource resource = pickerData.getResource();
        if (resource == null) {
            return null;
        }
        return resource.getPath();
    }

    
    @Nullable
    public Uri getResourceUri() {
        if (pickerData == null) {
            return null;
        }
        PublishOriginResource resource = pickerData.getResource();
        if (resource == null) {
            return null;
        }
        // Parses the resource's URL string, not its path; PreviewFragment loads the image from
        // this URI and uses the path only to read EXIF rotation.
        return Uri.parse(resource.getUrlString());
    }

    public void toJson(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter optimizedWriter) throws IOException {
        writer.beginObject();
        // the numbers are the fields' keys in the optimized name table
        if ((Object) this != pickerData) {
            optimizedWriter.writeName(writer, 4604);
            com.google.gson.TypeAdapter<com.uc.platform.home.publisher.selector.data.PickerData> adapter0 = proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, com.uc.platform.home.publisher.selector.data.PickerData.class, pickerData);
            adapter0.write(writer, pickerData);
        }

        // The primitive fields are written unconditionally, so a default instance still produces
        // index 0, selected false and selectedCount 0.
        optimizedWriter.writeName(writer, 2053);
        writer.value(index);
        optimizedWriter.writeName(writer, 3329);
        writer.value(selected);
        optimizedWriter.writeName(writer, 412);
        writer.value(selectedCount);
        writer.endObject();
    }

    public void fromJson(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader optimizedReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int index = optimizedReader.nextFieldIndex(reader);
            boolean notNull = reader.peek() != JsonToken.NULL;
            switch (index) {
                case 412:
                    // A JSON null leaves the primitive count unchanged.
                    if (!notNull) {
                        reader.nextNull();
                        break;
                    }
                    int i0;
                    try {
                        i0 = reader.nextInt();
                    } catch (NumberFormatException e) {
                        // Non-int numbers such as 2.5 are reported as JsonSyntaxException.
                        throw new JsonSyntaxException(e);
                    }
                    selectedCount = i0;
                    break;
                case 2053:
                    if (!notNull) {
                        reader.nextNull();
                        break;
                    }
                    int i1;
                    try {
                        i1 = reader.nextInt();
                    } catch (NumberFormatException e) {
                        throw new JsonSyntaxException(e);
                    }
                    // this is needed because the local variable index, which holds the field key,
                    // shadows the field.
                    this.index = i1;
                    break;
                case 3329:
                    if (notNull) {
                        com.google.gson.TypeAdapter<java.lang.Boolean> adapter0 = gson.getAdapter(java.lang.Boolean.class);
                        // The Boolean adapter's result is unboxed into the primitive field; a JSON
                        // null goes to the other branch, which only consumes the token and leaves
                        // selected as it was.
                        selected = adapter0.read(reader);
                    } else {
                        reader.nextNull();
                    }
                    break;
                case 4604:
                    if (notNull) {
                        com.google.gson.TypeAdapter<com.uc.platform.home.publisher.selector.data.PickerData> adapter1 = gson.getAdapter(com.uc.platform.home.publisher.selector.data.PickerData.class);
                        pickerData = adapter1.read(reader);
                    } else {
                        pickerData = null;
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

    public PreviewData() {}
}
