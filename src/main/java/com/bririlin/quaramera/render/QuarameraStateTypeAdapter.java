/*
 * Gson TypeAdapter for QuarameraState. write sends each constant through
 * _OptimizedJsonWriter.writeValue as a fixed value index, and read maps
 * _OptimizedJsonReader.nextValueIndex back to the constant. A null value is written as JSON null.
 * The indexes must match in both methods for round trips to work.
 */
package com.bririlin.quaramera.render;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.bririlin.quaramera.render.IQuarameraStateCallback.QuarameraState;

import java.io.IOException;

public final class QuarameraStateTypeAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {

    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    public QuarameraStateTypeAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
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
            // INIT becomes 4460 and UNINITIALIZED becomes 3387. Any other non-null object, such as
            // a value of another type, is written with index -1.
            int valueIndex = value == QuarameraState.INIT ? 4460 : value == QuarameraState.UNINITIALIZED ? 3387: -1;
            this.optimizedJsonWriter.writeValue(writer, valueIndex);
        }
    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        QuarameraState state;
        // Any index other than 3387 or 4460, including the -1 that write can emit, reads back as
        // null.
        switch (this.optimizedJsonReader.nextValueIndex(reader)) {
            case 3387: {
                state = QuarameraState.UNINITIALIZED;
                break;
            }
            case 4460: {
                state = QuarameraState.INIT;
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
