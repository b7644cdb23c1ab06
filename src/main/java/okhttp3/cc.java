/*
 * Gson adapter for cl that leaves the JSON layout to cl itself. Write calls pb with the writer,
 * the Gson instance and the optimized writer. Read builds a new cl and calls ol with the reader.
 */
package okhttp3;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class cc
extends TypeAdapter
implements proguard.optimize.gson._OptimizedTypeAdapter
{
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;
    
    public cc(Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter)
    {
        this.gson               = gson;
        this.optimizedJsonReader = optimizedJsonReader;
        this.optimizedJsonWriter = optimizedJsonWriter;
    }
    
    // Implementations for TypeAdapter.
    
    @Override
    public final void write(JsonWriter jsonWriter, Object object)
        throws IOException
    {
        if (object == null)
        {
            jsonWriter.nullValue();
            return;
        }
        
        ((cl)object).pb(this.gson, jsonWriter, this.optimizedJsonWriter);
    }
    
    
    @Override
    public final Object read(JsonReader jsonReader) throws IOException
    {
        // A JSON null is consumed and returned as null, mirroring write, so ol runs only on
        // non-null input.
        if (jsonReader.peek() == JsonToken.NULL)
        {
            jsonReader.nextNull();
            return null;
        }
        
        cl object = new cl();
        object.ol(this.gson, jsonReader, this.optimizedJsonReader);
        return object;
    }
}
