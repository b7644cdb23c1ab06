/*
 * Wraps an UploadTask as a Runnable: run calls start, and cancel calls AsyncExecutor.remove on
 * this runnable before cancelling the task. writeJson and readJson save and restore the wrapped
 * task as a single field under numeric key 1390, and any other key is skipped on reading.
 */
package com.uc.musuploader.upload;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.uc.musuploader.executor.AsyncExecutor;

import java.io.IOException;

public class UploadRunnable implements Runnable {

    private UploadTask task;

    public UploadRunnable(UploadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.start();
    }

    public final void cancel() {
        AsyncExecutor.remove(this);
        task.cancel();
    }

    public final void writeJson(Gson gson, JsonWriter _out, proguard.optimize.gson._OptimizedJsonWriter _writer) throws IOException {
        _out.beginObject();
        if (this != (Object) this.task) {
            _writer.writeName(_out, 1390);
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, UploadTask.class, this.task).write(_out, this.task);
        }
        _out.endObject();
    }

    public final void readJson(Gson gson, JsonReader _in, proguard.optimize.gson._OptimizedJsonReader _reader) throws IOException {
        _in.beginObject();
        while (_in.hasNext()) {
            int fieldIndex = _reader.nextFieldIndex(_in);
            boolean isNotNull = _in.peek() != JsonToken.NULL;
            if (fieldIndex != 1390) {
                _in.skipValue();
                continue;
            }
            if (isNotNull) {
                // A non-null value goes to whatever adapter Gson supplies for the abstract
                // UploadTask type.
                task = gson.getAdapter(UploadTask.class).read(_in);
                continue;
            }
            // A JSON null clears the task, and nextNull then consumes the null token.
            task = null;
            _in.nextNull();
        }
        _in.endObject();
    }

    /**
     * No-argument constructor for the type adapter; task stays null until readJson sets it, so run
     * would fail before then.
     */
    public UploadRunnable() {
    }
}
