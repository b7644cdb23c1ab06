/*
 * Adapter for cn.a_2 that writes each non-null value as an empty JSON object. Reading creates a
 * new instance and passes the reader, the Gson instance and the optimized reader to its op method.
 * Null maps to JSON null and back.
 */
package okhttp3;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class cd
extends TypeAdapter
implements proguard.optimize.gson._OptimizedTypeAdapter
{
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;
    
    public cd(Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter)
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
        cn.a_2 value = (cn.a_2)object;
        Gson gson = this.gson;
        proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter = this.optimizedJsonWriter;
        jsonWriter.beginObject();
        jsonWriter.endObject();
    }
    
    
    @Override
    public final Object read(JsonReader jsonReader) throws IOException
    {
        // Consuming a JSON null here returns null without calling op, so what write emits for null
        // reads back as null.
        if (jsonReader.peek() == JsonToken.NULL)
        {
            jsonReader.nextNull();
            return null;
        }
        
        cn.a_2 object = new cn.a_2();
        object.op(this.gson, jsonReader, this.optimizedJsonReader);
        return object;
    }
}
