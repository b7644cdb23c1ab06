/*
 * Bridges Gson and CardArticleYangmaoInfoBindingImpl: null values are mapped directly in both
 * directions, and non-null ones are handed to the model with this adapter's Gson instance and the
 * matching helper.
 */
package com.uc.platform.home.databinding;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson adapter for CardArticleYangmaoInfoBindingImpl. Writing goes through toJson5, and reading goes
 * through fromJson on an instance from the no-arg constructor.
 */
public final class ChannelModelTypeAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
    /**
     * Set only in the constructor; read uses fieldIndexReader, write uses nameWriter, and both
     * pass gson.
     */
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader fieldIndexReader;
    private proguard.optimize.gson._OptimizedJsonWriter nameWriter;

    @SuppressWarnings("unchecked")
    public ChannelModelTypeAdapter(Gson pGson, proguard.optimize.gson._OptimizedJsonReader pFieldIndexReader, proguard.optimize.gson._OptimizedJsonWriter pNameWriter) {
        this.gson = pGson;
        this.fieldIndexReader = pFieldIndexReader;
        this.nameWriter = pNameWriter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void write(final JsonWriter out, final Object value) throws IOException {
        // For null, one JSON null token is written and toJson5 is skipped.
        if (value == null) {
            out.nullValue();
            return;
        }

        // This cast is unchecked, so an object of another class throws ClassCastException.
        final CardArticleYangmaoInfoBindingImpl _modelObj_ = (CardArticleYangmaoInfoBindingImpl) value;
        _modelObj_.toJson5(gson, out, nameWriter);
    }

    @Override
    public final Object read(final JsonReader in) throws IOException {
        // On a JSON null, nextNull consumes it and read returns null instead of an empty model.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        final CardArticleYangmaoInfoBindingImpl _modelObj_ = new CardArticleYangmaoInfoBindingImpl();
        _modelObj_.fromJson(gson, in, fieldIndexReader);
        return _modelObj_;
    }

}
