/*
 * Converts the two HttpRequestMode constants to and from JSON through the reader and writer
 * helpers. Each constant is encoded as a fixed integer code, and write and read map the codes in
 * opposite directions.
 */
package com.uc.base.net.unet;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.d;
import proguard.optimize.gson.f;

public class OptimizedHttpRequestModeTypeAdapter extends TypeAdapter implements f {
    private Gson gson;

    private b_2 optimizedJsonReader;

    private d optimizedJsonWriter;

    public OptimizedHttpRequestModeTypeAdapter(Gson gson, b_2 optimizedJsonReader, d optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public void write(JsonWriter out, Object obj) throws IOException {
        if (obj == null) {
            out.nullValue();
            return;
        }
        d nameWriter = this.optimizedJsonWriter;
        int ordinal;
        // ASYNC maps to 1587 and SYNC to 2933, and these codes must match the cases in read. Any
        // other object passes -1 to the writer.
        if (obj == HttpRequestMode.ASYNC) {
            ordinal = 1587;
        } else if (obj == HttpRequestMode.SYNC) {
            ordinal = 2933;
        } else {
            ordinal = -1;
        }
        nameWriter.b(out, ordinal);
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        // Only 1587 and 2933 map back to a constant. Any other code yields null rather than
        // throwing.
        switch (this.optimizedJsonReader.n(in)) {
            case 1587:
                return HttpRequestMode.ASYNC;
            case 2933:
                return HttpRequestMode.SYNC;
            default:
                return null;
        }
    }
}
