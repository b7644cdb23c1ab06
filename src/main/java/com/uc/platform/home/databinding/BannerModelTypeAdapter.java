/*
 * Maps CardArticleForwardInfoBindingImpl to and from JSON for Gson; null handling and the cast
 * live here, and the model's own methods do the rest with the helpers held below.
 */
package com.uc.platform.home.databinding;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson adapter for CardArticleForwardInfoBindingImpl. Writing goes through writeFieldsWithListener, and
 * reading goes through readFieldsWithListener on a new instance.
 */
public final class BannerModelTypeAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
    /**
     * All three are set once by the constructor and reused for every call; the reader helper
     * serves only read and the writer helper serves only write.
     */
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader fieldIndexReader;
    private proguard.optimize.gson._OptimizedJsonWriter nameWriter;

    @SuppressWarnings("unchecked")
    public BannerModelTypeAdapter(Gson pGson, proguard.optimize.gson._OptimizedJsonReader pFieldIndexReader, proguard.optimize.gson._OptimizedJsonWriter pNameWriter) {
        this.gson = pGson;
        this.fieldIndexReader = pFieldIndexReader;
        this.nameWriter = pNameWriter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void write(final JsonWriter out, final Object value) throws IOException {
        // Writes JSON null for a null value, so writeFieldsWithListener never sees null.
        if (value == null) {
            out.nullValue();
            return;
        }

        // Passing an object of another type throws ClassCastException at this cast.
        final CardArticleForwardInfoBindingImpl _modelObj_ = (CardArticleForwardInfoBindingImpl) value;
        _modelObj_.writeFieldsWithListener(gson, out, nameWriter);
    }

    @Override
    public final Object read(final JsonReader in) throws IOException {
        // A JSON null yields null, and no model is created for it.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        final CardArticleForwardInfoBindingImpl _modelObj_ = new CardArticleForwardInfoBindingImpl();
        _modelObj_.readFieldsWithListener(gson, in, fieldIndexReader);
        return _modelObj_;
    }

}
