/*
 * Adapter for cl.b_2 that writes each non-null value as an empty JSON object. Reading creates a
 * new instance and hands the reader, the Gson instance and the optimized reader to its on method.
 * Null maps to JSON null on write and back to null on read.
 */
package okhttp3;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class cb
extends TypeAdapter
implements proguard.optimize.gson._OptimizedTypeAdapter
{
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;
    
    public cb(Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter)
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
        
        // No fields are written, only an empty object.
        cl.b_2 value = (cl.b_2)object;
        Gson gson = this.gson;
        proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter = this.optimizedJsonWriter;
        jsonWriter.beginObject();
        jsonWriter.endObject();
    }
    
    
    @Override
    public final Object read(JsonReader jsonReader) throws IOException
    {
        // Checking for a null token first keeps on from seeing a JSON null.
        if (jsonReader.peek() == JsonToken.NULL)
        {
            jsonReader.nextNull();
            return null;
        }
        
        cl.b_2 object = new cl.b_2();
        object.on(this.gson, jsonReader, this.optimizedJsonReader);
        return object;
    }
}
