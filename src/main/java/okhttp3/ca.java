/*
 * Gson adapter for cl.a_2 that delegates both directions to the object itself. Write passes the
 * JSON writer, the Gson instance and the optimized writer to pc. Read creates a new instance and
 * passes the reader to om.
 */
package okhttp3;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class ca
extends TypeAdapter
implements proguard.optimize.gson._OptimizedTypeAdapter
{
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;
    
    public ca(Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter)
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
        
        ((cl.a_2)object).pc(this.gson, jsonWriter, this.optimizedJsonWriter);
    }
    
    
    @Override
    public final Object read(JsonReader jsonReader) throws IOException
    {
        // A JSON null is consumed here and returned as null, matching what write emits for null,
        // so om is called only on non-null input.
        if (jsonReader.peek() == JsonToken.NULL)
        {
            jsonReader.nextNull();
            return null;
        }
        
        cl.a_2 object = new cl.a_2();
        object.om(this.gson, jsonReader, this.optimizedJsonReader);
        return object;
    }
}
