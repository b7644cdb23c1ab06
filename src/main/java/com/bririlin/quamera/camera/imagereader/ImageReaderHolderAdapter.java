package com.bririlin.quamera.camera.imagereader;

import com.google.gson.m;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import proguard.optimize.gson.f;

/**
 * Gson adapter for ImageReaderHolder that hands field work to the holder's own writeFields and
 * readFields.
 */
public final class ImageReaderHolderAdapter extends m implements f
{
    private com.google.gson.d gson;
    private proguard.optimize.gson.b_2 optimizedJsonReader;
    private proguard.optimize.gson.d optimizedJsonWriter;
    
    public ImageReaderHolderAdapter(final com.google.gson.d gson, final proguard.optimize.gson.b_2 optimizedJsonReader,
            final proguard.optimize.gson.d optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }
    
    @Override
    public final void write(final com.google.gson.stream.b_2 writer, final Object o) throws IOException {
        // A null holder is written as JSON null, and read back as null.
        if (o == null) {
            writer.Bp();
            return;
        }
        ((ImageReaderHolder)o).writeFields(this.gson, writer, this.optimizedJsonWriter);
    }
    
    @Override
    public final Object read(final com.google.gson.stream.a_2 reader) throws IOException {
        if (reader.Bf() == JsonToken.NULL) {
            reader.ko();
            return null;
        }
        // Builds an empty holder, then fills only the fields present in the JSON.
        final ImageReaderHolder imageReaderHolder = new ImageReaderHolder();
        imageReaderHolder.readFields(this.gson, reader, this.optimizedJsonReader);
        return imageReaderHolder;
    }
}
