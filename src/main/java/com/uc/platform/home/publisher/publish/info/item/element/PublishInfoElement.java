/*
 * Base element holding a layout type and a visibility flag, plus the JSON pieces its subclasses
 * reuse. writeFields writes only the two name/value pairs, and readField consumes one value for a
 * given index. A subclass can therefore open its own object, handle its own keys and delegate
 * these two. writeElement and readElement wrap the same pieces in an object for a bare element.
 */
package com.uc.platform.home.publisher.publish.info.item.element;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@SuppressWarnings("unused")
public class PublishInfoElement {

    /**
     * A source-only marker with no values; it does not restrict which ints are passed.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ElementType {
    }

    public boolean visible;

    /**
     * Defaults to 1. readField keeps the current value when the JSON holds null.
     */
    protected int layoutType = 1;

    public final void setLayoutType(@ElementType int layoutType) {
        this.layoutType = layoutType;
    }

    /**
     * The base element has no title; PublishFoodElement overrides this to return its own.
     */
    public String getTitle() {
        return null;
    }

    @ElementType
    public final int getLayoutType() {
        return layoutType;
    }

    /**
     * Must be called between beginObject and endObject. It writes layoutType as a number and
     * visible as a boolean.
     */
    protected final void writeFields(JsonWriter jsonWriter, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) throws IOException {
        // Write the field "layoutType".
        optimizedJsonWriter.writeName(jsonWriter, 1961);
            jsonWriter.value(this.layoutType);

        // Write the field "visible".
        optimizedJsonWriter.writeName(jsonWriter, 556);
            jsonWriter.value(this.visible);
    }

    /**
     * Expects the key to be consumed already and the reader to sit on its value. Every branch
     * consumes exactly that one value, so the caller's loop stays aligned on the next name.
     */
    protected final void readField(Gson                gson,
                                   JsonReader          jsonReader,
                                   int                 fieldIndex) throws IOException
    {
        // Does the field occur?
        boolean fieldOccurs = jsonReader.peek() != JsonToken.NULL;
        switch (fieldIndex)
        {
            // Read the field "layoutType".
            case 1961:
                if (fieldOccurs)
                {
                    try
                    {
                        // A non-integral or out-of-range number is rethrown as
                        // JsonSyntaxException.
                        this.layoutType = jsonReader.nextInt();
                        break;
                    }
                    catch (NumberFormatException e)
                    {
                        throw new JsonSyntaxException(e);
                    }
                }

                // A null leaves layoutType at its previous value, 1 for a new element.
                jsonReader.nextNull();
                break;
            // Read the field "visible".
            case 556:
                if (fieldOccurs)
                {
                    // Read through Gson's Boolean adapter and unboxed. A null is only consumed,
                    // leaving visible unchanged.
                    this.visible = (Boolean)gson.getAdapter(Boolean.class).read(jsonReader);
                    break;
                }

                jsonReader.nextNull();
                break;
            default:
                // Unknown indices have their value skipped, so both the base and subclass readers
                // tolerate extra keys.
                jsonReader.skipValue();
        }
    };


    public final void writeElement(Gson                          gson,
                                   JsonWriter                    jsonWriter,
                                   proguard.optimize.gson._OptimizedJsonWriter      optimizedJsonWriter) throws IOException
    {
        jsonWriter.beginObject();
        writeFields(jsonWriter, optimizedJsonWriter);
        jsonWriter.endObject();
    }


    /**
     * Keys other than layoutType and visible are skipped, so reading a subclass's JSON through
     * this method keeps only those two fields.
     */
    public final void readElement(Gson                          gson,
                                  JsonReader                    jsonReader,
                                  proguard.optimize.gson._OptimizedJsonReader    optimizedJsonReader) throws IOException
    {
        jsonReader.beginObject();
        while (jsonReader.hasNext())
        {
            int fieldIndex = optimizedJsonReader.nextFieldIndex(jsonReader);
            readField(gson, jsonReader, fieldIndex);
        }
        jsonReader.endObject();
    }
}
