/*
 * Connects Gson to MultipleUploadTask's own writeJson and readJson, holding the Gson instance and
 * the optimized reader and writer that handle the numeric field keys. A null task is written as
 * JSON null, and a JSON null is consumed and read back as null. Otherwise reading creates a task
 * with the no-argument constructor and fills its fields from the stream.
 */
package com.uc.musuploader.upload;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class MultipleUploadTaskTypeAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {

    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public MultipleUploadTaskTypeAdapter(Gson _gson, proguard.optimize.gson._OptimizedJsonReader _reader, proguard.optimize.gson._OptimizedJsonWriter _writer) {
        this.gson = _gson;
        this.optimizedJsonReader = _reader;
        this.optimizedJsonWriter = _writer;
    }

    @Override
    public final void write(JsonWriter _out, Object _object) throws IOException {
        if (_object == null) {
            _out.nullValue();
            return;
        }
        ((MultipleUploadTask) _object).writeJson(gson, _out, optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader _in) throws IOException {
        if (_in.peek() == JsonToken.NULL) {
            _in.skipValue();
            return null;
        }
        MultipleUploadTask _object = new MultipleUploadTask();
        _object.readJson(gson, _in, optimizedJsonReader);
        return _object;
    }
}
