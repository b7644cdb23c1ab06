/*
 * Forwards error reports to another ErrorCallback on the thread of a given Handler. onError only
 * posts a task and returns at once; the task later calls dispatchError, which passes the type and
 * message unchanged to the delegate. Errors reach the delegate in the order they were posted.
 * writeTo and readFrom serialise the handler and delegate under field ids 2103 and 3895.
 */
package com.bririlin.quamera.camera.camera;

import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class ThreadedErrorCallback implements ErrorCallback {

    /**
     * Decides which thread the delegate runs on; it must be non-null before onError is called.
     */
    private Handler mHandler;
    private ErrorCallback delegate;

    public ThreadedErrorCallback(Handler handler, ErrorCallback delegate) {
        this.mHandler = handler;
        this.delegate = delegate;
    }

    private void dispatchError(int type, String error){
        delegate.onError(type, error);
    }


    @Override
    public void onError(int type, String error) {
        // The lambda captures type and error, so each posted task delivers its own pair even if
        // onError is called again before it runs.
        mHandler.post(() -> dispatchError(type, error));
    }

    // Optimized gson serialization; the numbers are the ids of the field names.
    public final void writeTo(Gson gson, JsonWriter writer, proguard.optimize.gson._OptimizedJsonWriter optimizedWriter)
            throws IOException {
        writer.beginObject();
        if ((Object) this != this.mHandler) {
            optimizedWriter.writeName(writer, 2103);
            Handler mHandler = this.mHandler;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, Handler.class, mHandler).write(writer, mHandler);
        }
        if ((Object) this != this.delegate) {
            optimizedWriter.writeName(writer, 3895);
            ErrorCallback delegate = this.delegate;
            proguard.optimize.gson._GsonUtil.getTypeAdapter(gson, ErrorCallback.class, delegate).write(writer, delegate);
        }
        writer.endObject();
    }

    public final void readFrom(Gson gson, JsonReader reader, proguard.optimize.gson._OptimizedJsonReader optimizedReader)
            throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldId = optimizedReader.nextFieldIndex(reader);
            boolean hasValue = reader.peek() != JsonToken.NULL;
            // Known ids read a value or clear the field; a clearing break falls through to
            // nextNull, which consumes the JSON null.
            switch (fieldId) {
                case 2103:
                    if (hasValue) {
                        mHandler = gson.getAdapter(Handler.class).read(reader);
                        continue;
                    }
                    mHandler = null;
                    break;
                case 3895:
                    if (hasValue) {
                        delegate = gson.getAdapter(ErrorCallback.class).read(reader);
                        continue;
                    }
                    delegate = null;
                    break;
                default:
                    reader.skipValue();
                    continue;
            }
            reader.nextNull();
        }
        reader.endObject();
    }
}
