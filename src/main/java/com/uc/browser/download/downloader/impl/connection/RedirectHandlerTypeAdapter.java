/*
 * Gson TypeAdapter that converts RedirectHandler to and from JSON by calling its writeJson and
 * readJson. It passes along the Gson instance and the index-based name reader and writer given to
 * its constructor. A null handler is written as JSON null, and a JSON null reads back as null.
 */
package com.uc.browser.download.downloader.impl.connection;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

public final class RedirectHandlerTypeAdapter extends TypeAdapter
        implements proguard.optimize.gson._OptimizedTypeAdapter {
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;
    private com.google.gson.Gson gson;


    public RedirectHandlerTypeAdapter(com.google.gson.Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter) {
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

        ((RedirectHandler)object).writeJson(this.gson, outStream, this.optimizedJsonWriter);
    }


    @Override
    public final Object read(com.google.gson.stream.JsonReader optimizedJsonReader) throws IOException {
        if (optimizedJsonReader.peek() == JsonToken.NULL) {
            // Read a null value.
            optimizedJsonReader.skipValue();
            return null;
        }

        // A fresh handler starts with a count of 0 and a maximum of 5; any field missing from the
        // JSON keeps that value.
        RedirectHandler redirectHandler = new RedirectHandler();
        redirectHandler.readJson(this.gson, optimizedJsonReader, this.optimizedJsonReader);
        
        return redirectHandler;
    }


}
