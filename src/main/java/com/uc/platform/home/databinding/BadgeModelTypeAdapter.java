/*
 * Lets Gson read and write CardDescInfoBindingImpl, handling only nulls and the cast here and
 * leaving the field work to the model.
 */
package com.uc.platform.home.databinding;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson adapter for CardDescInfoBindingImpl. Writing goes through writeOwnFields, and reading goes
 * through readOwnFields on an instance from the no-arg constructor.
 */
public final class BadgeModelTypeAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
    /**
     * Gson is handed to the model for nested values; fieldIndexReader is used only by read, and
     * nameWriter only by write.
     */
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader fieldIndexReader;
    private proguard.optimize.gson._OptimizedJsonWriter nameWriter;

    @SuppressWarnings("unchecked")
    public BadgeModelTypeAdapter(Gson pGson, proguard.optimize.gson._OptimizedJsonReader pFieldIndexReader, proguard.optimize.gson._OptimizedJsonWriter pNameWriter) {
        this.gson = pGson;
        this.fieldIndexReader = pFieldIndexReader;
        this.nameWriter = pNameWriter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void write(final JsonWriter out, final Object value) throws IOException {
        // A null model becomes a JSON null without calling into the model.
        if (value == null) {
            out.nullValue();
            return;
        }

        // A value of any other class throws ClassCastException here, before anything is written.
        final CardDescInfoBindingImpl _modelObj_ = (CardDescInfoBindingImpl) value;
        _modelObj_.writeOwnFields(gson, out, nameWriter);
    }

    @Override
    public final Object read(final JsonReader in) throws IOException{
        // Consuming the null token keeps the reader positioned on whatever follows, and the caller
        // gets null rather than an empty model.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        final CardDescInfoBindingImpl _modelObj_ = new CardDescInfoBindingImpl();
        _modelObj_.readOwnFields(gson, in, fieldIndexReader);
        return _modelObj_;
    }

}
