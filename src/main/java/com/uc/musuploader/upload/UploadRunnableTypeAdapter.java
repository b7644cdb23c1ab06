/*
 * Connects Gson to UploadRunnable's own writeJson and readJson, holding the Gson instance and the
 * optimized reader and writer they need. A null runnable is written as JSON null, and a JSON null
 * is skipped and returned as null. Otherwise reading creates an empty UploadRunnable and lets
 * readJson fill in its task.
 */
package com.uc.musuploader.upload;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class UploadRunnableTypeAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {

    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public UploadRunnableTypeAdapter(Gson _gson, proguard.optimize.gson._OptimizedJsonReader _reader, proguard.optimize.gson._OptimizedJsonWriter _writer) {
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
        ((UploadRunnable) _object).writeJson(gson, _out, optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader _in) throws IOException {
        if (_in.peek() == JsonToken.NULL) {
            _in.skipValue();
            return null;
        }
        UploadRunnable _object = new UploadRunnable();
        _object.readJson(gson, _in, optimizedJsonReader);
        return _object;
    }
}
