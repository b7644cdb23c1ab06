/*
 * Gson adapter that writes each PageViewIgnoreType constant as a fixed integer code through the
 * optimized writer and maps codes back to constants when reading; a null value is written as JSON
 * null.
 */
package com.uc.base.usertrack.viewtracker.pageview;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson.b_2;
import proguard.optimize.gson.d;
import proguard.optimize.gson.f;

public class OptimizedPageViewIgnoreTypeTypeAdapter extends TypeAdapter
        implements f {
    private Gson gson;
    private b_2 optimizedJsonReader;
    private d optimizedJsonWriter;

    public OptimizedPageViewIgnoreTypeTypeAdapter(Gson gson, b_2 optimizedJsonReader, d optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        // Constants are matched by identity and each of the four gets its own code, for example
        // IGNORE_APPEAR is written as 792; any other value is written as -1.
        this.optimizedJsonWriter.b(out, value == PageViewIgnoreType.IGNORE_DISAPPEAR ? 1382 : value == PageViewIgnoreType.IGNORE_APPEAR ? 792 : value == PageViewIgnoreType.IGNORE_NONE ? 4316 : value == PageViewIgnoreType.IGNORE_ALL ? 3247 : -1);
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        switch (this.optimizedJsonReader.n(in)) {
            case 792:
                return PageViewIgnoreType.IGNORE_APPEAR;

            case 1382:
                return PageViewIgnoreType.IGNORE_DISAPPEAR;

            case 3247:
                return PageViewIgnoreType.IGNORE_ALL;

            case 4316:
                return PageViewIgnoreType.IGNORE_NONE;
        }
        // Codes outside the four, -1 included, read back as null, so a round trip of an unknown
        // value yields null.
        return null;
    }
}
