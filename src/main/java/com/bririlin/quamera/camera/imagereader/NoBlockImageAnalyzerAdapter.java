package com.bririlin.quamera.camera.imagereader;

import com.google.gson.m;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import proguard.optimize.gson.f;

/**
 * Gson adapter for NoBlockImageAnalyzer that hands field work to the analyzer's own writeFields
 * and readFields.
 */
public final class NoBlockImageAnalyzerAdapter extends m implements f
{
    private com.google.gson.d gson;
    private proguard.optimize.gson.b_2 optimizedJsonReader;
    private proguard.optimize.gson.d optimizedJsonWriter;
    
    public NoBlockImageAnalyzerAdapter(final com.google.gson.d gson, final proguard.optimize.gson.b_2 optimizedJsonReader,
            final proguard.optimize.gson.d optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }
    
    @Override
    public final void write(final com.google.gson.stream.b_2 writer, final Object o) throws IOException {
        if (o == null) {
            writer.Bp();
            return;
        }
        ((NoBlockImageAnalyzer)o).writeFields(this.gson, writer, this.optimizedJsonWriter);
    }
    
    @Override
    public final Object read(final com.google.gson.stream.a_2 reader) throws IOException {
        if (reader.Bf() == JsonToken.NULL) {
            reader.ko();
            return null;
        }
        // Fields absent from the JSON keep their defaults, so lock, closed and mExecutor stay null
        // unless written.
        final NoBlockImageAnalyzer noBlockImageAnalyzer = new NoBlockImageAnalyzer();
        noBlockImageAnalyzer.readFields(this.gson, reader, this.optimizedJsonReader);
        return noBlockImageAnalyzer;
    }
}
