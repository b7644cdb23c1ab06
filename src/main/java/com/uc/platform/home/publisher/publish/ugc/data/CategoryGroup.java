/*
 * Carries two lists of Category, categories and subcategories, and writes or reads them as one
 * JSON object. The list members are handed to Gson adapters picked by CategoryListTypeToken and
 * SubcategoryListTypeToken. Both tokens describe List<Category>, so each element goes through the
 * adapter Gson holds for Category. Both directions use code 2051 for categories and 1573 for
 * subcategories.
 */
package com.uc.platform.home.publisher.publish.ugc.data;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

import proguard.optimize.gson._GsonUtil;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;

public class CategoryGroup {
    public List<Category> categories;
    public List<Category> subcategories;

    public final void writeFields(Gson gson, JsonWriter writer, _OptimizedJsonWriter fieldWriter) throws IOException {
        writer.beginObject();
        // The reference checks are always true, so every field is written.
        if (this != this.categories) {
            fieldWriter.writeName(writer, 2051);
            // _GsonUtil.getTypeAdapter receives the list itself along with the token, and the
            // adapter it returns writes the whole list as one JSON value.
            _GsonUtil.getTypeAdapter(gson, new CategoryListTypeToken(), this.categories).write(writer, this.categories);
        }
        if (this != this.subcategories) {
            fieldWriter.writeName(writer, 1573);
            _GsonUtil.getTypeAdapter(gson, new SubcategoryListTypeToken(), this.subcategories).write(writer, this.subcategories);
        }
        writer.endObject();
    }

    public final void readFields(Gson gson, JsonReader reader, _OptimizedJsonReader fieldReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = fieldReader.nextFieldIndex(reader);
            boolean notNull = reader.peek() != JsonToken.NULL;
            if (fieldIndex != 1573) {
                if (fieldIndex != 2051) {
                    // Members with an unrecognised code are skipped, so a missing list keeps its
                    // current value.
                    reader.skipValue();
                    continue;
                } else if (notNull) {
                    // Gson's adapter for the token reads the JSON array element by element and
                    // builds a new list, replacing any previous one.
                    this.categories = (List) gson.getAdapter(new CategoryListTypeToken()).read(reader);
                    continue;
                } else {
                    this.categories = null;
                }
            } else if (notNull) {
                this.subcategories = (List) gson.getAdapter(new SubcategoryListTypeToken()).read(reader);
                continue;
            } else {
                this.subcategories = null;
            }
            // Consume the null value of a known field.
            reader.nextNull();
        }
        reader.endObject();
    }
}
