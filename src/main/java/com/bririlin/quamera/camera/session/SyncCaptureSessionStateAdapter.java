/*
 * Maps each of the five SyncCaptureSession.State constants to its own numeric id for the
 * _OptimizedJsonWriter, and back through the _OptimizedJsonReader. The JSON therefore holds ids,
 * not constant names. The ids in write must mirror the cases in read, which are listed in
 * ascending id order rather than the order write tests them. A null state is written as JSON null.
 */
package com.bririlin.quamera.camera.session;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class SyncCaptureSessionStateAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public SyncCaptureSessionStateAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
            proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            int optVal;
            // Constants are compared by reference, which works because each enum constant is a
            // single instance.
            if (value == SyncCaptureSession.State.RELEASED) {
                optVal = 811;
            } else if (value == SyncCaptureSession.State.INITIALIZED) {
                optVal = 3027;
            } else if (value == SyncCaptureSession.State.OPENING) {
                optVal = 4698;
            } else if (value == SyncCaptureSession.State.RELEASING) {
                optVal = 902;
            } else if (value == SyncCaptureSession.State.OPENED) {
                optVal = 3589;
            } else {
                // A State constant not matched above is written as -1. read has no case for -1 and
                // turns it into null.
                optVal = -1;
            }

            this.optimizedJsonWriter.writeValue(out, optVal);
        }
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        // Example: OPENING is written as 4698, and case 4698 restores OPENING. An id outside the
        // five cases gives null instead of an exception.
        switch(this.optimizedJsonReader.nextValueIndex(in)) {
        case 811:
            return SyncCaptureSession.State.RELEASED;
        case 902:
            return SyncCaptureSession.State.RELEASING;
        case 3027:
            return SyncCaptureSession.State.INITIALIZED;
        case 3589:
            return SyncCaptureSession.State.OPENED;
        case 4698:
            return SyncCaptureSession.State.OPENING;
        default:
            return null;
        }
    }
}
