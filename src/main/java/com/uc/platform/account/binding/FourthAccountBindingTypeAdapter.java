/*
 * Serializes and deserializes FourthAccountBinding for Gson. The adapter itself handles only JSON
 * null and the cast; field-level work goes to the object's writeFields and readFields, which
 * receive the Gson instance and the helper reader or writer stored at construction.
 */
package com.uc.platform.account.binding;

/**
 * A Gson {@link com.google.gson.TypeAdapter} to serialize/deserialize {@link FourthAccountBinding} instances.
 */
public final class FourthAccountBindingTypeAdapter extends com.google.gson.TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
    /**
     * Set once by the constructor and passed unchanged to every readFields or writeFields call.
     */
    private com.google.gson.Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public FourthAccountBindingTypeAdapter(com.google.gson.Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson                = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(com.google.gson.stream.JsonWriter _writer, Object _value) throws java.io.IOException {
        if (_value == null)  {
            _writer.nullValue();
            return;
        }
        ((FourthAccountBinding)_value).writeFields(gson, _writer, optimizedJsonWriter);
    }

    @Override
    public final Object read(com.google.gson.stream.JsonReader _reader) throws java.io.IOException {
        // Null input consumes the token via nextNull and yields null rather than a
        // default-constructed object.
        if (_reader.peek() == com.google.gson.stream.JsonToken.NULL)  {
            _reader.nextNull();
            return null;
        }
        FourthAccountBinding _copy = new FourthAccountBinding();
        _copy.readFields(gson, _reader, optimizedJsonReader);
        return _copy;
    }
}
