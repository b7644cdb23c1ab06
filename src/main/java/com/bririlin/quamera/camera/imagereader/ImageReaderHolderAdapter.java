/*
 * Gson TypeAdapter that maps ImageReaderHolder to and from JSON. It keeps the Gson instance and
 * the name-id reader and writer given at construction, and passes them to the holder's own
 * writeFields and readFields.
 */
package com.bririlin.quamera.camera.imagereader;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import proguard.optimize.gson._OptimizedTypeAdapter;

public final class ImageReaderHolderAdapter extends TypeAdapter implements _OptimizedTypeAdapter
{
    private com.google.gson.Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;
    
    public ImageReaderHolderAdapter(final com.google.gson.Gson gson, final proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
            final proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }
    
    @Override
    public final void write(final com.google.gson.stream.JsonWriter writer, final Object o) throws IOException {
        // A null holder is written as JSON null instead of an empty object.
        if (o == null) {
            writer.nullValue();
            return;
        }
        ((ImageReaderHolder)o).writeFields(this.gson, writer, this.optimizedJsonWriter);
    }
    
    @Override
    public final Object read(final com.google.gson.stream.JsonReader reader) throws IOException {
        // A JSON null is consumed and returned as null without creating a holder.
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        // Fields that the JSON does not mention keep Java defaults: 0 for the ints and null for
        // the references.
        final ImageReaderHolder imageReaderHolder = new ImageReaderHolder();
        imageReaderHolder.readFields(this.gson, reader, this.optimizedJsonReader);
        return imageReaderHolder;
    }
}
