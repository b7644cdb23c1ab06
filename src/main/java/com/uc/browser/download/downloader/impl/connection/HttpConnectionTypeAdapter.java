/*
 * Gson TypeAdapter that converts HttpConnection to and from JSON by calling its writeFields and
 * readFields. It passes along the Gson instance and the index-based name reader and writer given
 * to its constructor. A null object is written as JSON null, and a JSON null reads back as null.
 */
package com.uc.browser.download.downloader.impl.connection;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

public final class HttpConnectionTypeAdapter extends TypeAdapter
        implements proguard.optimize.gson._OptimizedTypeAdapter {
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;
    private com.google.gson.Gson gson;


    public HttpConnectionTypeAdapter(com.google.gson.Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
        this.gson                 = gson;
        this.optimizedJsonReader  = optimizedJsonReader;
        this.optimizedJsonWriter  = optimizedJsonWriter;
    }


    @Override
    public final void write(com.google.gson.stream.JsonWriter outStream, Object object) throws IOException {
        if (object == null) {
            // Write a null value.
            outStream.nullValue();
            return;
        }

        ((HttpConnection)object).writeFields(this.gson, outStream, this.optimizedJsonWriter);
    }


    @Override
    public final Object read(com.google.gson.stream.JsonReader optimizedJsonReader) throws IOException {
        if (optimizedJsonReader.peek() == JsonToken.NULL) {
            // Read a null value.
            optimizedJsonReader.skipValue();
            return null;
        }

        // A fresh connection is built with the no-argument constructor and filled by readFields;
        // fields missing from the JSON keep their constructor values.
        HttpConnection httpConnection = new HttpConnection();
        httpConnection.readFields(this.gson, optimizedJsonReader, this.optimizedJsonReader);
        
        return httpConnection;
    }


}
