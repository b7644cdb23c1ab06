/*
 * Gson TypeAdapter that maps NoBlockImageAnalyzer to and from JSON. It keeps the Gson instance and
 * the name-id reader and writer given at construction, and hands them to the analyzer's
 * writeFields and readFields.
 */
package com.bririlin.quamera.camera.imagereader;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import proguard.optimize.gson._OptimizedTypeAdapter;

public final class NoBlockImageAnalyzerAdapter extends TypeAdapter implements _OptimizedTypeAdapter
{
    private com.google.gson.Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;
    
    public NoBlockImageAnalyzerAdapter(final com.google.gson.Gson gson, final proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader,
            final proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }
    
    @Override
    public final void write(final com.google.gson.stream.JsonWriter writer, final Object o) throws IOException {
        // A null analyzer is written as JSON null and not as an object.
        if (o == null) {
            writer.nullValue();
            return;
        }
        ((NoBlockImageAnalyzer)o).writeFields(this.gson, writer, this.optimizedJsonWriter);
    }
    
    @Override
    public final Object read(final com.google.gson.stream.JsonReader reader) throws IOException {
        // A JSON null is consumed and null is returned without constructing an analyzer.
        if (reader.peek() == JsonToken.NULL) {
            reader.skipValue();
            return null;
        }
        // Fields that the JSON does not mention stay null, including lock, closed and mExecutor,
        // which enqueueImage and processImages use.
        final NoBlockImageAnalyzer noBlockImageAnalyzer = new NoBlockImageAnalyzer();
        noBlockImageAnalyzer.readFields(this.gson, reader, this.optimizedJsonReader);
        return noBlockImageAnalyzer;
    }
}
