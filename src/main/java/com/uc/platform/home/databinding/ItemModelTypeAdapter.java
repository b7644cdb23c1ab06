/*
 * Reads and writes CardChecklistInfoBindingImpl for Gson, mapping null to JSON null and back, and
 * otherwise letting the model handle its own fields.
 */
package com.uc.platform.home.databinding;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson adapter for CardChecklistInfoBindingImpl. It writes through writeFields and reads through
 * readFields, using the helpers given to the constructor.
 */
public final class ItemModelTypeAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
    /**
     * Shared by every call on this adapter; read passes gson with fieldIndexReader, and write
     * passes gson with nameWriter.
     */
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader fieldIndexReader;
    private proguard.optimize.gson._OptimizedJsonWriter nameWriter;

    @SuppressWarnings("unchecked")
    public ItemModelTypeAdapter(Gson pGson, proguard.optimize.gson._OptimizedJsonReader pFieldIndexReader, proguard.optimize.gson._OptimizedJsonWriter pNameWriter) {
        this.gson = pGson;
        this.fieldIndexReader = pFieldIndexReader;
        this.nameWriter = pNameWriter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void write(final JsonWriter out, final Object value) throws IOException {
        // JSON null stands for a null model, so writeFields only ever gets a non-null instance.
        if (value == null) {
            out.nullValue();
            return;
        }

        // Values of other classes fail here with ClassCastException.
        final CardChecklistInfoBindingImpl _modelObj_ = (CardChecklistInfoBindingImpl) value;
        _modelObj_.writeFields(gson, out, nameWriter);
    }

    @Override
    public final Object read(final JsonReader in) throws IOException {
        // The null token is consumed before returning, so a caller reading an array or object can
        // go on to the next element.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        final CardChecklistInfoBindingImpl _modelObj_ = new CardChecklistInfoBindingImpl();
        _modelObj_.readFields(gson, in, fieldIndexReader);
        return _modelObj_;
    }

}
