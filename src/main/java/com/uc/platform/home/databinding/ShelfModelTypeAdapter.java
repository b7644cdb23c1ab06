/*
 * Converts CardFiveImageContentInfoBindingImpl between objects and JSON for Gson, answering null
 * directly and passing every other case to the model along with the Gson instance and the helper
 * for that direction.
 */
package com.uc.platform.home.databinding;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson adapter for CardFiveImageContentInfoBindingImpl. Writing goes through writeJsonFields, and
 * reading goes through readJsonFields on an instance from the no-arg constructor.
 */
public final class ShelfModelTypeAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
    /**
     * Set by the constructor and reused; nameWriter is needed only for write and fieldIndexReader
     * only for read.
     */
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader fieldIndexReader;
    private proguard.optimize.gson._OptimizedJsonWriter nameWriter;

    @SuppressWarnings("unchecked")
    public ShelfModelTypeAdapter(Gson pGson, proguard.optimize.gson._OptimizedJsonReader pFieldIndexReader, proguard.optimize.gson._OptimizedJsonWriter pNameWriter) {
        this.gson = pGson;
        this.fieldIndexReader = pFieldIndexReader;
        this.nameWriter = pNameWriter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void write(final JsonWriter out, final Object value) throws IOException {
        // Null is written as JSON null, so writeJsonFields always gets a real model.
        if (value == null) {
            out.nullValue();
            return;
        }

        // A mismatched type throws ClassCastException at this line.
        final CardFiveImageContentInfoBindingImpl _modelObj_ = (CardFiveImageContentInfoBindingImpl) value;
        _modelObj_.writeJsonFields(gson, out, nameWriter);
    }

    @Override
    public final Object read(final JsonReader in) throws IOException {
        // A JSON null is consumed and mapped to null, so no empty model is created for it and the
        // reader moves past the token.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        final CardFiveImageContentInfoBindingImpl _modelObj_ = new CardFiveImageContentInfoBindingImpl();
        _modelObj_.readJsonFields(gson, in, fieldIndexReader);
        return _modelObj_;
    }

}
