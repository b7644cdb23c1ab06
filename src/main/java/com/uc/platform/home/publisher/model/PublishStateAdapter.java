/*
 * Gson TypeAdapter that writes each PublishState constant as a numbered value through the writer
 * helper and maps the number it reads back to the constant. The numbers in write and read must
 * stay paired: Posting 3634, Success 4024, Failed 4693.
 */
package com.uc.platform.home.publisher.model;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class PublishStateAdapter extends TypeAdapter implements proguard.optimize.gson._OptimizedTypeAdapter {
    private Gson gson;

    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;

    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;

    public PublishStateAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
            proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }

    @Override
    public final void write(JsonWriter writer, Object value) throws IOException {
        if(value == null) {
            writer.nullValue();
        } else {
            // Compares by identity, which works for enum constants; a value that is none of the
            // three constants produces -1.
            this.optimizedJsonWriter.writeValue(writer, value == PublishState.EPublishState_Failed? 4693: (value == PublishState.EPublishState_Posting? 3634: (value == PublishState.EPublishState_Success? 4024: -1)));
        }

    }

    @Override
    public final Object read(JsonReader reader) throws IOException {
        // Any index other than the three known ones returns null instead of throwing, so an
        // unrecognized stored state reads as no state.
        switch(this.optimizedJsonReader.nextValueIndex(reader)) {
        case 3634:
            return PublishState.EPublishState_Posting;
        case 4024:
            return PublishState.EPublishState_Success;
        case 4693:
            return PublishState.EPublishState_Failed;
        default:
           return null;
        }
    }
    
}
