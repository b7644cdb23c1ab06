/*
 * Adapter for cq.b_2 that writes each non-null value as an empty JSON object. Reading creates a
 * new instance and hands the reader, the Gson instance and the optimized reader to its oq method.
 * Null is written as JSON null and read back as null.
 */
package okhttp3;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class cg
extends TypeAdapter
implements proguard.optimize.gson._OptimizedTypeAdapter
{
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;
    
    public cg(Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter)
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
        cq.b_2 value = (cq.b_2)object;
        Gson gson = this.gson;
        proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter = this.optimizedJsonWriter;
        jsonWriter.beginObject();
        jsonWriter.endObject();
    }
    
    
    @Override
    public final Object read(JsonReader jsonReader) throws IOException
    {
        // Peeking first lets a JSON null skip oq and come back as null.
        if (jsonReader.peek() == JsonToken.NULL)
        {
            jsonReader.nextNull();
            return null;
        }
        
        cq.b_2 object = new cq.b_2();
        object.oq(this.gson, jsonReader, this.optimizedJsonReader);
        return object;
    }
}
