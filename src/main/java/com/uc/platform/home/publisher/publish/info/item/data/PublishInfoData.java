/*
 * Carries an info item as an integer type plus an ordered list of PublishInfoElement, and turns
 * both into a two-key JSON object by hand. writeTo and readFrom share index 1837 for infoType and
 * 4835 for elements. Both look up the list's adapter through PublishInfoElementListTypeToken, so
 * the element type is known at runtime. getBodyElements gives callers the list without its first
 * two entries.
 */
package com.uc.platform.home.publisher.publish.info.item.data;

import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.platform.home.publisher.publish.info.item.element.PublishInfoElement;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.stream.Collectors;

@SuppressWarnings("unused")
public class PublishInfoData {

    /**
     * A source-only marker with no values. It documents int parameters and return values but
     * restricts them neither at compile time nor at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface InfoType {
    }

    /**
     * Defaults to 0. readFrom keeps the current value when the JSON holds null for it.
     */
    protected int infoType;

    public final void setInfoType(@InfoType int infoType) {
        this.infoType = infoType;
    }

    @InfoType
    public final int getInfoType() {
        return infoType;
    }

    public ArrayList<PublishInfoElement> elements;

    // Returns the elements after the first two, or null when there are none.
    public final ArrayList<PublishInfoElement> getBodyElements() {
        // Example: with five elements the result holds the ones at indices 2, 3 and 4, in a new
        // list that shares the element objects. With two or fewer elements, or a null list, the
        // result is null, never an empty list.
        if (null != elements && elements.size() > 2) {
            return (ArrayList<PublishInfoElement>) Lists.newArrayList(elements)
                .stream()
                .skip(2).limit(elements.size() - 2)
                .collect(Collectors.toList());
        }
        return null;
    }

    public final void writeTo(Gson                          gson,
                              JsonWriter                    jsonWriter,
                              proguard.optimize.gson._OptimizedJsonWriter      optimizedJsonWriter) throws IOException
    {
        jsonWriter.beginObject();

        // Field names are written through their index in the optimized name table.
        optimizedJsonWriter.writeName(jsonWriter, 1837);
        jsonWriter.value(this.infoType);

        optimizedJsonWriter.writeName(jsonWriter, 4835);
        PublishInfoElementListTypeToken elementsType = new PublishInfoElementListTypeToken();
        ArrayList<PublishInfoElement> elements = this.elements;
        // A fresh type token is created for each call, and the list adapter it resolves writes the
        // whole list, including a null list.
        proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, elementsType, elements).write(jsonWriter, elements);

        jsonWriter.endObject();
    }

    public final void readFrom(Gson                          gson,
                               JsonReader                    jsonReader,
                               proguard.optimize.gson._OptimizedJsonReader    optimizedJsonReader) throws IOException
    {
        jsonReader.beginObject();

        while (jsonReader.hasNext())
        {
            // Read the next field index.
            int fieldIndex = optimizedJsonReader.nextFieldIndex(jsonReader);

            // Does the field occur in the JSON object?
            boolean fieldOccurs = jsonReader.peek() != JsonToken.NULL;
            switch (fieldIndex)
            {
                case 1837:
                    if (fieldOccurs)
                    {
                        try
                        {
                            // A non-integral or out-of-range number is rethrown as
                            // JsonSyntaxException, and a JSON null leaves infoType unchanged.
                            this.infoType = jsonReader.nextInt();
                            break;
                        }
                        catch (NumberFormatException e)
                        {
                            throw new JsonSyntaxException(e);
                        }
                    }

                    jsonReader.nextNull();
                    break;
                case 4835:
                    if (fieldOccurs)
                    {
                        // If Gson resolves PublishInfoElement through
                        // PublishInfoElementTypeAdapter, every entry comes back as a plain
                        // PublishInfoElement holding only layoutType and visible.
                        this.elements = gson.getAdapter(new PublishInfoElementListTypeToken()).read(jsonReader);
                        break;
                    }

                    this.elements = null;
                    jsonReader.nextNull();
                    break;
                default:
                    // Unknown indices are skipped, so extra keys are tolerated.
                    jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
    }
}
