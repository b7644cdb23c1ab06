/*
 * Gson TypeAdapter for FilterAdapter that hands the field work to FilterAdapter.writeJson and
 * readJson. It passes along the Gson instance and the field-name writer and field-id reader it was
 * built with.
 */
package com.uc.platform.home.publisher.editor.filter.content;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class FilterAdapterTypeAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public FilterAdapterTypeAdapter(Gson paramGson, proguard.optimize.gson._OptimizedJsonReader paramFieldIndexReader, proguard.optimize.gson._OptimizedJsonWriter paramNameWriter) {
        this.gson = paramGson;
        this.optimizedJsonReader = paramFieldIndexReader;
        this.optimizedJsonWriter = paramNameWriter;
    }

    @Override
    public final void write(JsonWriter paramJsonWriter, Object paramObject) throws IOException {
        // A null adapter becomes JSON null, and a JSON null reads back as null. nextNull consumes
        // that null so the reader moves past it.
        if (paramObject == null) {
            paramJsonWriter.nullValue();
            return;
        }
        FilterAdapter filterAdapter = (FilterAdapter) paramObject;
        filterAdapter.writeJson(this.gson, paramJsonWriter, this.optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader paramJsonReader) throws IOException {
        if (paramJsonReader.peek() == JsonToken.NULL) {
            paramJsonReader.nextNull();
            return null;
        }
        // A fresh adapter starts with selectedPosition 0 and null references, and any field
        // missing from the JSON keeps those values.
        FilterAdapter filterAdapter = new FilterAdapter();
        filterAdapter.readJson(this.gson, paramJsonReader, this.optimizedJsonReader);
        return filterAdapter;
    }
}
