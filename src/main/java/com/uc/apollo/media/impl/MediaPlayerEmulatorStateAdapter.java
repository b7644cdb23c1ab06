/*
 * Encodes the four MediaPlayerEmulator.States constants as integers for Gson. write compares the
 * value against each constant and passes the matching number to the optimized writer. read asks
 * the optimized reader for the next index and maps it back through the same four numbers. The
 * numbers in write and in the read switch must stay paired, or a value will decode as the wrong
 * state or as null.
 */
package com.uc.apollo.media.impl;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import proguard.optimize.gson._OptimizedJsonReader;
import proguard.optimize.gson._OptimizedJsonWriter;
import proguard.optimize.gson._OptimizedTypeAdapter;

public final class MediaPlayerEmulatorStateAdapter extends TypeAdapter implements _OptimizedTypeAdapter {

    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public MediaPlayerEmulatorStateAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public void write(JsonWriter writer, Object object) throws IOException {
        if (object == null) {
            writer.nullValue();
        }
        else {
            // Each constant is written as its index; an unknown value maps to -1.
            int N = -1;
            // Comparison uses ==, so only these exact constant instances match.
            if (object == MediaPlayerEmulator.States.PAUSE) {
                N = 1501;
            }
            else if (object == MediaPlayerEmulator.States.PLAY) {
                N = 519;
            }
            else if (object == MediaPlayerEmulator.States.COMPLETE) {
                N = 1871;
            }
            else if (object == MediaPlayerEmulator.States.STOP) {
                N = 20;
            }
            // For example, PLAY sets N to 519, and that number is what gets written.
            optimizedJsonWriter.writeValue(writer, N);
        }
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        // Unlike most of the adapters here, read does not peek for JSON null first; what happens
        // on a null token is up to nextValueIndex.
        switch (optimizedJsonReader.nextValueIndex(reader)) {
        case 519: {
            return MediaPlayerEmulator.States.PLAY;
        }
        case 20: {
            return MediaPlayerEmulator.States.STOP;
        }
        case 1501: {
            return MediaPlayerEmulator.States.PAUSE;
        }
        case 1871: {
            return MediaPlayerEmulator.States.COMPLETE;
        }
        // Any index not listed above, including -1, returns null instead of throwing.
        default:
            return null;
        }
    }

}
