/*
 * Gson TypeAdapter for AlgState. write turns each constant into a fixed value index through
 * _OptimizedJsonWriter.writeValue, and read switches on _OptimizedJsonReader.nextValueIndex to get
 * the constant back. The same four indexes appear in write and read, so changing one side alone
 * breaks round trips.
 */
package com.bririlin.quaramera.render;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.bririlin.quaramera.render.IQuarameraStateCallback.AlgState;

import java.io.IOException;

public final class AlgStateTypeAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {

    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public AlgStateTypeAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
            proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        if (value == null) {
            writer.nullValue();
        } else {
            // Mapping: running to 1571, initialed to 3098, uninitialized to 3613, graphLoaded to
            // 4323. Any other non-null object gets -1.
            int valueIndex = value == AlgState.running ? 1571 : value == AlgState.initialed ? 3098: value == AlgState.uninitialized ? 3613: value == AlgState.graphLoaded ? 4323: -1;
            this.optimizedJsonWriter.writeValue(writer, valueIndex);
        }
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        AlgState state;
        // -1, or any other index outside the four above, gives null instead of an exception.
        switch (this.optimizedJsonReader.nextValueIndex(reader)) {
            case 1571: {
                state = AlgState.running;
                break;
            }
            case 3098: {
                state = AlgState.initialed;
                break;
            }
            case 3613: {
                state = AlgState.uninitialized;
                break;
            }
            case 4323: {
                state = AlgState.graphLoaded;
                break;
            }
            default: {
                state = null;
                return state;
            }
        }

        return state;
    }
}
