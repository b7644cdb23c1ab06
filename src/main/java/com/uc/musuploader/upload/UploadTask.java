/*
 * Base for upload jobs driven through start and cancel. readObjectFields reads past one JSON
 * object, taking each key's index and discarding every value.
 */
package com.uc.musuploader.upload;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

public abstract class UploadTask {

    public abstract void start();

    public abstract void cancel();

    public final void readObjectFields(Gson gson, JsonReader _in, proguard.optimize.gson._OptimizedJsonReader _reader) throws IOException {
        _in.beginObject();
        while (_in.hasNext()) {
            _reader.nextFieldIndex(_in);
            _in.skipValue();
        }
        _in.endObject();
    }
}
