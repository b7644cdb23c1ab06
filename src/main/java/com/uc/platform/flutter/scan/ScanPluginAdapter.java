/*
 * Gson type adapter for ScanPlugin. A null object is written as JSON null, and a JSON null is
 * consumed and read as null. Otherwise, writing goes through writePluginFields and reading fills a
 * fresh ScanPlugin through readFields.
 */
package com.uc.platform.flutter.scan;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import proguard.optimize.gson._OptimizedTypeAdapter;

public final class ScanPluginAdapter extends TypeAdapter implements _OptimizedTypeAdapter  {
    
    private Gson gson;
    
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    
    /**
     * The reader and writer given here are the ones passed to every readFields and
     * writePluginFields call.
     */
    public ScanPluginAdapter(Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter)
    {
        this.gson                 = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }
    
    @Override
    public final void write(JsonWriter out, Object object) throws IOException {
        if (object == null)
        {
            out.nullValue();
    
            return;
        }
        
        ((ScanPlugin)object).writePluginFields(gson, out, optimizedJsonWriter);
    }

    @Override
    public final Object read(JsonReader in) throws IOException
    {
        if (in.peek() == JsonToken.NULL)
        {
            in.skipValue();
    
            return null;
        }

        // The new instance gets no context from a registrar or engine binding; mContext comes only
        // from JSON id 4624, if present.
        ScanPlugin object = new ScanPlugin();

        ((ScanPlugin)object).readFields(gson, in, optimizedJsonReader);

        return object;
    }

}
