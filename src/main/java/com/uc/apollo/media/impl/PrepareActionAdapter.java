/*
 * Writes and reads the two MediaPlayerHolder.ActionOnMediaPrepared constants, START and
 * DO_NOTHING, as integers through the optimized writer and reader. write picks the number by
 * identity comparison, and read switches on the index returned by nextValueIndex.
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

public final class PrepareActionAdapter extends TypeAdapter implements _OptimizedTypeAdapter {

    private Gson gson;
    private _OptimizedJsonReader optimizedJsonReader;
    private _OptimizedJsonWriter optimizedJsonWriter;

    public PrepareActionAdapter(Gson gson, _OptimizedJsonReader optimizedJsonReader, _OptimizedJsonWriter optimizedJsonWriter) {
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
            // START is written as 1454 and DO_NOTHING as 4447; the read switch below must use the
            // same two numbers.
            if (object == MediaPlayerHolder.ActionOnMediaPrepared.START) {
                N = 1454;
            }
            else if (object == MediaPlayerHolder.ActionOnMediaPrepared.DO_NOTHING) {
                N = 4447;
            }
            // Null never reaches this line, since it was already written as JSON null above.
            optimizedJsonWriter.writeValue(writer, N);
        }
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        // No JSON null check comes before this; the switch works only on the index that
        // nextValueIndex returns.
        switch (optimizedJsonReader.nextValueIndex(reader)) {
        case 1454: {
            return MediaPlayerHolder.ActionOnMediaPrepared.START;
        }
        case 4447: {
            return MediaPlayerHolder.ActionOnMediaPrepared.DO_NOTHING;
        }
        // An index matching neither constant, such as -1, yields null.
        default:
            return null;
        }
    }

}
