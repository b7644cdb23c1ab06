/*
 * Holds the FAQ screen's error container, toolbar and web container for a concrete binding
 * subclass, and carries those three fields to and from a JSON object keyed by numeric ids.
 * writeFields emits errorContainer under 3330, toolbar under 3623 and webContainer under 1792, and
 * readField maps the same ids back, so the two lists must change together. readJson and writeJson
 * wrap the fields in their own object. A subclass can instead call readField and writeFields from
 * its own root methods to add its fields to the same object.
 */
package com.uc.platform.home.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.publisher.faq.toolbar.PublishFaqToolbar;

import java.io.IOException;

/**
 * Base binding that holds the three views of the FAQ screen: error container, toolbar and web
 * container.
 */
public abstract class PublisherPublishFaqLayoutBinding extends ViewDataBinding {

    /**
     * The fields are public and not final, because readField can replace them after construction.
     */
    @NonNull
    public FrameLayout errorContainer;
    @NonNull
    public PublishFaqToolbar toolbar;
    @NonNull
    public FrameLayout webContainer;

    /**
     * localFieldCount is ignored, and 0 is always passed to the superclass.
     */
    protected PublisherPublishFaqLayoutBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout errorContainer, PublishFaqToolbar toolbar, FrameLayout webContainer) {
        // The superclass gets no observed local fields.
        super(bindingComponent, root, 0);
        this.errorContainer = errorContainer;
        this.toolbar = toolbar;
        this.webContainer = webContainer;
    }

    /**
     * Passes a null component and root, and leaves all three view fields null until readField or a
     * subclass assigns them.
     */
    public PublisherPublishFaqLayoutBinding() {
        super((Object) null, null, 0);
    }

    /**
     * Takes the id of one JSON name and must consume exactly one value, so the caller's name loop
     * stays in step with the stream.
     */
    @SuppressWarnings("unchecked")
    protected final void readField(Gson gson, JsonReader JsonReader, int JsonId)  throws IOException {
        // A JSON null sets the matching field to null and consumes the token. Otherwise the value
        // is read with Gson's adapter for the field type.
        boolean JsonObject = JsonReader.peek() != JsonToken.NULL;

        // These ids must match the ones used in writeFields. A field written under one id and read
        // under another would land in the default branch and be lost.
        switch(JsonId) {
            case 3623:
            if (JsonObject) {
                this.toolbar = gson.getAdapter(PublishFaqToolbar.class).read(JsonReader);
            } else {
                this.toolbar = null;
                JsonReader.skipValue();
            }
            break;
            case 1792:
            if (JsonObject) {
                this.webContainer = gson.getAdapter(FrameLayout.class).read(JsonReader);
            } else {
                this.webContainer = null;
                JsonReader.skipValue();
            }
            break;
            case 3330:
            if (JsonObject) {
                this.errorContainer = gson.getAdapter(FrameLayout.class).read(JsonReader);
            } else {
                this.errorContainer = null;
                JsonReader.skipValue();
            }
            break;
            default:
                // Any other id is skipped: the superclass writes no fields.
                JsonReader.skipValue();
        }
    }

    /**
     * Fields whose names are missing from the JSON keep their current values. Only names that are
     * present are assigned.
     */
    public final void readJson(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader nameReader)
            throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int id = nameReader.nextFieldIndex(reader);
            // Every name is delegated to readField, which consumes its value, so the loop moves on
            // to the next name.
            readField(gson, reader, id);
        }
        reader.endObject();
    }

    /**
     * Writes only this class's three fields. Subclass fields appear only when the subclass writes
     * its own root object.
     */
    public final void writeJson(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter nameWriter)
            throws IOException {
        writer.beginObject();
        writeFields(gson, writer, nameWriter);
        writer.endObject();
    }

    @SuppressWarnings("unchecked")
    protected final void writeFields(Gson gson, JsonWriter JsonWriter, proguard.optimize.gson._OptimizedJsonWriter JsonNameWriter) throws IOException {
        // A field is skipped only when it refers to this object itself, which avoids writing
        // itself recursively. Null fields are still written.
        if ((Object) this != this.errorContainer) {
            // Each name is written before its value, as the JsonWriter object syntax requires.
            JsonNameWriter.writeName(JsonWriter, 3330);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, FrameLayout.class, this.errorContainer).write(JsonWriter, this.errorContainer);
        }
        if ((Object) this != this.toolbar) {
            JsonNameWriter.writeName(JsonWriter, 3623);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, PublishFaqToolbar.class, this.toolbar).write(JsonWriter, this.toolbar);
        }
        if ((Object) this != this.webContainer) {
            JsonNameWriter.writeName(JsonWriter, 1792);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, FrameLayout.class, this.webContainer).write(JsonWriter, this.webContainer);
        }
    }
}
