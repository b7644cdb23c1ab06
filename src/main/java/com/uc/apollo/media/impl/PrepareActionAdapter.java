package com.uc.apollo.media.impl;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import proguard.optimize.gson.b_2;
import proguard.optimize.gson.d;
import proguard.optimize.gson.f;

/**
 * Gson type adapter for MediaPlayerHolder.ActionOnMediaPrepared, storing each constant as an
 * integer code.
 */
public final class PrepareActionAdapter extends TypeAdapter implements f {

    private Gson gson;
    private b_2 optimizedJsonReader;
    private d optimizedJsonWriter;

    public PrepareActionAdapter(Gson gson, b_2 optimizedJsonReader, d optimizedJsonWriter) {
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
            // Write and read must use the same codes: START is 1454 and DO_NOTHING is 4447.
            // Changing one side alone breaks decoding.
            if (object == MediaPlayerHolder.ActionOnMediaPrepared.START) {
                N = 1454;
            }
            else if (object == MediaPlayerHolder.ActionOnMediaPrepared.DO_NOTHING) {
                N = 4447;
            }
            optimizedJsonWriter.b(writer, N);
        }
    }

    @Override
    public Object read(JsonReader reader) throws IOException {
        // An unrecognised code, including -1, decodes to null rather than throwing an error.
        switch (optimizedJsonReader.n(reader)) {
        case 1454: {
            return MediaPlayerHolder.ActionOnMediaPrepared.START;
        }
        case 4447: {
            return MediaPlayerHolder.ActionOnMediaPrepared.DO_NOTHING;
        }
        default:
            return null;
        }
    }

}
