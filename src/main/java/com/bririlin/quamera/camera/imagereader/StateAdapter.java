package com.bririlin.quamera.camera.imagereader;

import com.google.gson.m;

import java.io.IOException;

import proguard.optimize.gson.f;

/**
 * Gson adapter that writes each State as a fixed numeric id and reads it back.
 */
public final class StateAdapter extends m implements f
{
    private com.google.gson.d gson;
    private proguard.optimize.gson.b_2 optimizedJsonReader;
    private proguard.optimize.gson.d optimizedJsonWriter;
    
    public StateAdapter(final com.google.gson.d gson, final proguard.optimize.gson.b_2 optimizedJsonReader,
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
        // Any value other than the two states is written as -1, which read turns into null.
        this.optimizedJsonWriter.b(writer, (o == NoBlockImageAnalyzer.State.IDEAL) ? 1899 : ((o == NoBlockImageAnalyzer.State.WORKING) ? 2908 : -1));
    }
    
    @Override
    public final Object read(final com.google.gson.stream.a_2 reader) throws IOException {
        switch (this.optimizedJsonReader.n(reader)) {
            case 1899: {
                return NoBlockImageAnalyzer.State.IDEAL;
            }
            case 2908: {
                return NoBlockImageAnalyzer.State.WORKING;
            }
            // Unknown ids give null instead of an error.
            default: {
                return null;
            }
        }
    }
}
