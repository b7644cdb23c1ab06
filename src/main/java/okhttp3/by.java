/*
 * Converts Protocol.a_2 instances to and from JSON as a raw Gson TypeAdapter. It keeps the Gson
 * instance and the optimized reader and writer passed in at construction. For a non-null value,
 * writing emits an empty JSON object. Reading builds a fresh instance and hands the reader to its
 * ok method. Null is written as JSON null and read back as null.
 */
package okhttp3;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class by
extends TypeAdapter
implements proguard.optimize.gson._OptimizedTypeAdapter
{
    private Gson gson;
    private proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader;
    private proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter;
    
    public by(Gson gson, proguard.optimize.gson._OptimizedJsonReader optimizedJsonReader, proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter)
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
        Protocol.a_2 value = (Protocol.a_2)object;
        Gson gson = this.gson;
        proguard.optimize.gson._OptimizedJsonWriter optimizedJsonWriter = this.optimizedJsonWriter;
        jsonWriter.beginObject();
        jsonWriter.endObject();
    }
    
    
    @Override
    public final Object read(JsonReader jsonReader) throws IOException
    {
        // Peeking before the delegate call lets a JSON null come back as a Java null instead of
        // reaching ok, so a null that write emits reads back as null.
        if (jsonReader.peek() == JsonToken.NULL)
        {
            jsonReader.nextNull();
            return null;
        }
        
        Protocol.a_2 object = new Protocol.a_2();
        object.ok(this.gson, jsonReader, this.optimizedJsonReader);
        return object;
    }
}
