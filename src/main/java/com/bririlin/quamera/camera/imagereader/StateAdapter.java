/*
 * Gson TypeAdapter for NoBlockImageAnalyzer.State that writes each constant as a numeric value id
 * and reads the id back into the same constant. The writer and reader helpers come from the
 * constructor, while the Gson field is stored but not used by either method.
 */
package com.bririlin.quamera.camera.imagereader;

import com.google.gson.TypeAdapter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedTypeAdapter;

public final class StateAdapter extends TypeAdapter implements _OptimizedTypeAdapter
{
    private com.google.gson.Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;
    
    public StateAdapter(final com.google.gson.Gson gson, final proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
            final proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }
    
    @Override
    public final void write(final com.google.gson.stream.JsonWriter writer, final Object o) throws IOException {
        if (o == null) {
            writer.nullValue();
            return;
        }
        // IDEAL is written as 1899 and WORKING as 2908; any other object would be written as -1.
        this.optimizedJsonWriter.writeValue(writer, (o == NoBlockImageAnalyzer.State.IDEAL) ? 1899 : ((o == NoBlockImageAnalyzer.State.WORKING) ? 2908 : -1));
    }
    
    @Override
    public final Object read(final com.google.gson.stream.JsonReader reader) throws IOException {
        // The ids match the ones write produces, so a value written by this adapter reads back as
        // the same constant.
        switch (this.optimizedJsonReader.nextValueIndex(reader)) {
            case 1899: {
                return NoBlockImageAnalyzer.State.IDEAL;
            }
            case 2908: {
                return NoBlockImageAnalyzer.State.WORKING;
            }
            // Any unrecognised id yields null, which leaves the analyzer's state null after
            // readFields.
            default: {
                return null;
            }
        }
    }
}
