/*
 * Maps FirstAccountBinding to and from JSON as a Gson adapter. Null is handled here; otherwise the
 * object writes or reads its own fields, given the Gson instance and the helper reader or writer
 * held from the constructor.
 */
package com.uc.platform.account.binding;

/**
 * A Gson {@link com.google.gson.TypeAdapter} to serialize/deserialize {@link FirstAccountBinding} instances.
 */
public final class FirstAccountBindingTypeAdapter extends com.google.gson.TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
    private com.google.gson.Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public FirstAccountBindingTypeAdapter(com.google.gson.Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson                = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(com.google.gson.stream.JsonWriter _writer, Object _value) throws java.io.IOException {
        // A null value is written as JSON null and writeFields is skipped.
        if (_value == null)  {
            _writer.nullValue();
            return;
        }
        ((FirstAccountBinding)_value).writeFields(gson, _writer, optimizedJsonWriter);
    }

    @Override
    public final Object read(com.google.gson.stream.JsonReader _reader) throws java.io.IOException {
        // A JSON null token must be consumed with nextNull before returning null, or the reader
        // would stay on it.
        if (_reader.peek() == com.google.gson.stream.JsonToken.NULL)  {
            _reader.nextNull();
            return null;
        }
        // A fresh default instance is filled by readFields from the reader's current JSON value.
        FirstAccountBinding _copy = new FirstAccountBinding();
        _copy.readFields(gson, _reader, optimizedJsonReader);
        return _copy;
    }
}
