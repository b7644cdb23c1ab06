/*
 * Holds the title and article text of a CMS entry and converts it to and from JSON through the
 * optimized Gson name and index tables. writeFields emits the two strings and then lets the base
 * class append its own members through toJsonBody. readFields walks the object's members by
 * numeric index, fills title and article, and hands every other index to the base class's
 * fromJsonField. The JSONField annotations give the key names fastjson uses for the same two
 * fields.
 */
package com.uc.platform.home.publisher.cmsdata;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.sdk.cms.data.BaseCMSBizData;

import java.io.IOException;

import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class PublisherDescriptionCMSData extends BaseCMSBizData {
    @JSONField(name="title")
    public String title;
    @JSONField(name="article")
    public String article;

    @NonNull
    @Override
    public String toString() {
        return "PublisherDescriptionCMSData{" +
                "title='" + title + '\'' +
                ", article='" + article + '\'' +
                '}';
    }


    // the numbers are the field indices known to the optimized Gson name tables
    public final void writeFields(Gson gson, JsonWriter writer, _OptimizedJsonWriter nameWriter) throws IOException {
        // Base-class members from toJsonBody are written inside this same object, after title and
        // article.
        writer.beginObject();
        if ((Object) this != title) {
            nameWriter.writeName(writer, 784);
            writer.value(title);
        }
        if ((Object) this != article) {
            nameWriter.writeName(writer, 3789);
            writer.value(article);
        }
        this.toJsonBody(gson, writer, nameWriter);

        writer.endObject();
    }

    public final void readFields(Gson gson, JsonReader reader, _OptimizedJsonReader fieldIndexReader) throws IOException {
        reader.beginObject();

        while (reader.hasNext()) {
            // The cases below must use the same numbers that writeFields passes to writeName.
            // Otherwise a member this class wrote would fall through to the base class when read
            // back.
            int fieldIndex = fieldIndexReader.nextFieldIndex(reader);
            // A JSON null is consumed with skipValue and sets the field to null, replacing any
            // value an earlier duplicate key set.
            boolean read = reader.peek() != JsonToken.NULL;

            switch (fieldIndex) {
                case 784: {
                    if (read) {
                        // A boolean is stored as its text, so true becomes "true". Other non-null
                        // tokens, numbers included, are read through nextString.
                        this.title = (reader.peek() != JsonToken.BOOLEAN) ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    }
                    else
                    {
                        this.title = null;
                        reader.skipValue();
                    }

                    break;
                }
                case 3789: {
                    if (read) {
                        this.article = (reader.peek() != JsonToken.BOOLEAN) ? reader.nextString() : Boolean.toString(reader.nextBoolean());
                    }
                    else
                    {
                        this.article = null;
                        reader.skipValue();
                    }

                    break;
                }
                default: {
                    // Any other index goes to the base class's fromJsonField, with the reader
                    // positioned at that member's value.
                    this.fromJsonField(gson, reader, fieldIndex);

                    break;
                }
            }
        }

        reader.endObject();
    }

}
